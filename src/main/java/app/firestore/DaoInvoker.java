/*
 * Wraps one batch-insert call as a Kotlin Function1 so that it can be run later with a
 * Continuation. The constructor stores a DocumentDao, an items list and an integer kind. invoke
 * casts its argument to Continuation and picks a concrete DAO class by kind. It then forwards dao,
 * items and the continuation to that DAO's DefaultImpls.insertAllIfNewer and returns the result
 * unchanged. Kinds 0 to 6 map to the area, garden, image, plant, shape, tag and timeline-event
 * DAOs, and every other value goes to the user DAO.
 */
package app.firestore;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.data.AreaDao;
import uk.co.tordalor.cybelor.data.AreaDao_Impl;
import uk.co.tordalor.cybelor.data.DocumentDao;
import uk.co.tordalor.cybelor.data.GardenDao;
import uk.co.tordalor.cybelor.data.GardenDao_Impl;
import uk.co.tordalor.cybelor.data.ImageDao;
import uk.co.tordalor.cybelor.data.ImageDao_Impl;
import uk.co.tordalor.cybelor.data.PlantDao;
import uk.co.tordalor.cybelor.data.PlantDao_Impl;
import uk.co.tordalor.cybelor.data.ShapeDao;
import uk.co.tordalor.cybelor.data.ShapeDao_Impl;
import uk.co.tordalor.cybelor.data.TagDao;
import uk.co.tordalor.cybelor.data.TagDao_Impl;
import uk.co.tordalor.cybelor.data.TimelineEventDao;
import uk.co.tordalor.cybelor.data.TimelineEventDao_Impl;
import uk.co.tordalor.cybelor.data.UserDao;
import uk.co.tordalor.cybelor.data.UserDao_Impl;

public final class DaoInvoker implements Function1 {
    /**
     * Must agree with the runtime class of dao, because each branch casts dao to one
     * implementation class and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final DocumentDao dao;
    public final List items;

    /**
     * The list is kept by reference, not copied, so any change the caller makes to it before
     * invoke runs is seen by the insert.
     */
    public DaoInvoker(DocumentDao dao, ArrayList items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                AreaDao_Impl impl = (AreaDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                // getClass() here only forces a NullPointerException when dao is null, before the
                // insert is reached; every branch repeats the same pattern.
                impl.getClass();
                return AreaDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            case 1: {
                GardenDao_Impl impl = (GardenDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return GardenDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            case 2: {
                ImageDao_Impl impl = (ImageDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return ImageDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            case 3: {
                PlantDao_Impl impl = (PlantDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return PlantDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            case 4: {
                ShapeDao_Impl impl = (ShapeDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return ShapeDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            case 5: {
                TagDao_Impl impl = (TagDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return TagDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            case 6: {
                TimelineEventDao_Impl impl = (TimelineEventDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return TimelineEventDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
            // Catches kind 7 and also any negative or larger value, so an out-of-range kind is
            // treated as a user DAO and fails the cast unless dao really is one.
            default: {
                UserDao_Impl impl = (UserDao_Impl) this.dao;
                Continuation continuation = (Continuation) argument;
                impl.getClass();
                return UserDao.DefaultImpls.insertAllIfNewer(impl, this.items, continuation);
            }
        }
    }
}
