/*
 * Binds one Shape to the twelve placeholders of an INSERT OR REPLACE into the Shape table, so a
 * row that clashes on a key or unique constraint is overwritten instead of failing the insert.
 * Plain strings are bound as NULL or as their value. Type, status, the three timestamps and push
 * status become longs, and the point list becomes one string, through the owning DAO's Converters.
 * The adapter keeps the DAO reference only to reach those Converters, which the DAO loads on first
 * use.
 */
package uk.co.tordalor.cybelor.data;


import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

class ShapeDao_Impl$1 extends EntityInsertionAdapter {
    /**
     * Owning DAO, read on each bind for its cached Converters instance.
     */
    public final ShapeDao_Impl dao;

    public ShapeDao_Impl$1(ShapeDao_Impl daoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = daoImpl;
    }

    @Override
    public final String createQuery() {
        // Placeholder positions follow this column list, so bind must use index 1 for name through
        // 12 for pushStatus; reordering either side silently stores values in the wrong columns.
        return "INSERT OR REPLACE INTO `Shape` (`name`,`imageUid`,`type`,`points`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String addressPointList;
        // Room hands each entity over as Object, so anything other than a Shape fails here with
        // ClassCastException.
        Shape shape = (Shape) obj;
        if (shape.getName() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, shape.getName());
        }
        if (shape.getImageUid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, shape.getImageUid());
        }
        ShapeDao_Impl daoImpl = this.dao;
        // Fetching the converters throws NullPointerException when none is available, even though
        // the type is mapped directly through ShapeType.getValue below.
        daoImpl.getConverters().getClass();
        ShapeType type = shape.getType();
        // A missing type becomes a NULL column rather than a default code.
        Long valueOf = type != null ? Long.valueOf(type.getValue()) : null;
        if (valueOf == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, valueOf.longValue());
        }
        // An instance is needed here, not just the static helpers, because logging reads its
        // logger field.
        Converters converters = daoImpl.getConverters();
        List<PointD> points = shape.getPoints();
        converters.getClass();
        // Points are stored as "x:y" pairs joined by commas; null points are logged
        if (points != null) {
            Iterable<PointD> iterable = points;
            // Pre-sizes to the list size; collectionSizeOrDefault falls back to 10 only for
            // iterables that are not collections.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (PointD pointD : iterable) {
                if (pointD != null) {
                    addressPointList = pointD.x + ":" + pointD.y;
                } else {
                    addressPointList = null;
                }
                if (addressPointList == null) {
                    Logger logger = converters.logger;
                    // With no logger the bad point is skipped silently; with one, the whole list
                    // and the offending null are attached to an error event.
                    if (logger != null) {
                        ((CrashlyticsLogger) logger).logEvent(Converters.tag(), new IllegalArgumentException("Invalid PointD"), null, EventLevel.error, MapsKt.mapOf(new Pair[]{new Pair(CrashlyticsKey.argument, points), new Pair(CrashlyticsKey.invalidValue, pointD)}));
                    }
                    addressPointList = null;
                }
                // The list keeps one entry per input point, so positions are preserved;
                // joinToString writes a null entry as the text null.
                arrayList.add(addressPointList);
            }
            // A limit of -1 means no truncation, so the ... marker is never used; three points
            // give "x1:y1,x2:y2,x3:y3" and an empty list gives an empty string.
            addressPointList = CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null);
        } else {
            // A null list is stored as an empty string, so column 4 is never NULL, and a null list
            // and an empty list are stored identically.
            addressPointList = "";
        }
        supportSQLiteStatement.bindString(4, addressPointList);
        if (shape.getParentUid() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, shape.getParentUid());
        }
        if (shape.getGardenUid() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, shape.getGardenUid());
        }
        if (shape.getUid() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, shape.getUid());
        }
        daoImpl.getConverters().getClass();
        // The remaining five columns go through static Converters helpers; each preceding getClass
        // call only checks that an instance exists.
        Long statusToLong = Converters.statusToLong(shape.getStatus());
        if (statusToLong == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, statusToLong.longValue());
        }
        daoImpl.getConverters().getClass();
        Long dateToLong = Converters.dateToLong(shape.getClientTimestamp());
        if (dateToLong == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, dateToLong.longValue());
        }
        daoImpl.getConverters().getClass();
        Long dateToLong2 = Converters.dateToLong(shape.getServerTimestamp());
        if (dateToLong2 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, dateToLong2.longValue());
        }
        daoImpl.getConverters().getClass();
        Long dateToLong3 = Converters.dateToLong(shape.getOriginalTimestamp());
        if (dateToLong3 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindLong(11, dateToLong3.longValue());
        }
        daoImpl.getConverters().getClass();
        Long pushStatusToLong = Converters.pushStatusToLong(shape.getPushStatus());
        if (pushStatusToLong == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindLong(12, pushStatusToLong.longValue());
        }
    }
}
