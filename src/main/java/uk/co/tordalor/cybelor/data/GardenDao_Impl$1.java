/*
 * Turns one Garden into the 18 parameters of the INSERT OR REPLACE statement used by both the list
 * insert and the single insert in GardenDao_Impl. Room's EntityInsertionAdapter compiles
 * createQuery once, then calls bind for each entity passed to insert() before it executes the
 * statement. bind walks the columns in the same order as the SQL text, so each value's placeholder
 * index is its position in that column list. Plain text is bound directly and the maps and the
 * address become Gson JSON. The position becomes "latitude:longitude" text, and dates, status
 * values and lists go through static Converters methods; a null from any of them is bound as SQL
 * NULL.
 */
package uk.co.tordalor.cybelor.data;

import com.google.gson.Gson;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.firebase.firestore.GeoPoint;

import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class GardenDao_Impl$1 extends EntityInsertionAdapter {
    /**
     * Each converted column asks this owning DAO for its cached Converters before it binds.
     */
    public final GardenDao_Impl dao;

    public GardenDao_Impl$1(GardenDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // Placeholder n takes the nth listed column; for example, uid is the 13th name, so bind
        // puts it at index 13. Reordering or adding a column means editing this list and every
        // index in bind together. OR REPLACE makes a row that conflicts with a stored row on a key
        // constraint replace that row instead of failing.
        return "INSERT OR REPLACE INTO `Garden` (`name`,`owners`,`editors`,`readers`,`isOpenGarden`,`description`,`location`,`position`,`dateCreated`,`accessType`,`settingType`,`imageUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // Throws ClassCastException if anything but a Garden reaches this adapter.
        Garden garden = (Garden) o;
        // bindString is only given non-null text; a missing name is stored as SQL NULL.
        if (garden.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, garden.getName());
        }
        Converters converters = dao.getConverters();
        Map owners = garden.getOwners();
        // getClass() only fails fast with NullPointerException if getConverters() returned null.
        // The map is turned into text by Gson below, not by the converter.
        converters.getClass();
        String json;
        if (owners != null) {
            // Gson writes the map as a JSON object; for example, key "u1" with value 3 becomes
            // {"u1":3}. The owners and editors LIKE queries in GardenDao_Impl search this text for
            // "u1":.
            json = new Gson().toJson(owners);
        } else {
            json = null;
        }
        if (json == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, json);
        }
        Converters converters2 = dao.getConverters();
        Map editors = garden.getEditors();
        converters2.getClass();
        if (editors != null) {
            // The editors and readers steps repeat the owners steps and reuse the json variable,
            // which is assigned on both branches before it is read.
            json = new Gson().toJson(editors);
        } else {
            json = null;
        }
        if (json == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, json);
        }
        Converters converters3 = dao.getConverters();
        Map readers = garden.getReaders();
        converters3.getClass();
        if (readers != null) {
            json = new Gson().toJson(readers);
        } else {
            json = null;
        }
        if (json == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, json);
        }
        // The boolean has no NULL case: true is stored as 1 and false as 0, and the readers turn
        // any non-zero value back into true.
        statement.bindLong(5, (long) (garden.isOpenGarden() ? 1 : 0));
        if (garden.getDescription() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, garden.getDescription());
        }
        Converters converters4 = dao.getConverters();
        Address location = garden.getLocation();
        converters4.getClass();
        // The address is stored as Gson JSON text, which the readers hand to stringToAddress.
        String locationJson = location == null ? null : new Gson().toJson(location);
        if (locationJson == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, locationJson);
        }
        Converters converters5 = dao.getConverters();
        GeoPoint position = garden.getPosition();
        converters5.getClass();
        String positionText = null;
        // Example: a = 51.5 and b = -0.12 are stored as "51.5:-0.12". stringToCoordinates must parse
        // this same form when reading.
        if (position != null) {
            positionText = position.getLatitude() + ":" + position.getLongitude();
        }
        if (positionText == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, positionText);
        }
        Converters converters6 = dao.getConverters();
        Date date = garden.getDateCreated();
        converters6.getClass();
        // A null Long from dateToLong is bound as SQL NULL; otherwise the number itself is bound.
        Long dateCreated = Converters.dateToLong(date);
        if (dateCreated == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, dateCreated);
        }
        Converters converters7 = dao.getConverters();
        List accessType = garden.getAccessType();
        converters7.getClass();
        // Lists are flattened to one text value by listToString; the readers rebuild them with
        // stringToStringList.
        String accessTypeText = Converters.listToString(accessType);
        if (accessTypeText == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, accessTypeText);
        }
        Converters converters8 = dao.getConverters();
        List settingType = garden.getSettingType();
        converters8.getClass();
        String settingTypeText = Converters.listToString(settingType);
        if (settingTypeText == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, settingTypeText);
        }
        if (garden.getImageUid() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, garden.getImageUid());
        }
        if (garden.getUid() == null) {
            statement.bindNull(13);
        } else {
            // uid gets no special handling here; a null uid is stored as NULL like any other text
            // column.
            statement.bindString(13, garden.getUid());
        }
        Converters converters9 = dao.getConverters();
        Status status = garden.getStatus();
        converters9.getClass();
        // Status and PushStatus are stored as integers. The other statements in GardenDao_Impl
        // compare these columns with literal numbers, so those numbers must match what
        // statusToLong and pushStatusToLong return.
        Long statusValue = Converters.statusToLong(status);
        if (statusValue == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, statusValue);
        }
        Converters converters10 = dao.getConverters();
        Date clientTimestamp = garden.getClientTimestamp();
        converters10.getClass();
        Long clientTime = Converters.dateToLong(clientTimestamp);
        if (clientTime == null) {
            statement.bindNull(15);
        } else {
            statement.bindLong(15, clientTime);
        }
        Converters converters11 = dao.getConverters();
        Date serverTimestamp = garden.getServerTimestamp();
        converters11.getClass();
        Long serverTime = Converters.dateToLong(serverTimestamp);
        if (serverTime == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, serverTime);
        }
        Converters converters12 = dao.getConverters();
        Date originalTimestamp = garden.getOriginalTimestamp();
        converters12.getClass();
        Long originalTime = Converters.dateToLong(originalTimestamp);
        if (originalTime == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, originalTime);
        }
        Converters converters13 = dao.getConverters();
        PushStatus pushStatus = garden.getPushStatus();
        converters13.getClass();
        Long pushStatusValue = Converters.pushStatusToLong(pushStatus);
        if (pushStatusValue == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, pushStatusValue);
        }
    }
}
