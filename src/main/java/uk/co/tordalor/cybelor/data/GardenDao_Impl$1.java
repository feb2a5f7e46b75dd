package uk.co.tordalor.cybelor.data;

import gb.n_2;

import j2.b0_2;
import j2.k_2;

import java.util.Date;
import java.util.List;
import java.util.Map;

import n2.g_2;

import n9.u_2;

import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

/**
 * Binds one Garden to the 18 placeholders of the insert below. Each index must match that column's
 * position in the column list.
 */
class GardenDao_Impl$1 extends k_2 {
    public final GardenDao_Impl dao;

    public GardenDao_Impl$1(GardenDao_Impl dao, b0_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String o() {
        // With OR REPLACE, a row that clashes on a unique or primary key is removed and this one
        // is written in its place, so an existing garden is overwritten.
        return "INSERT OR REPLACE INTO `Garden` (`name`,`owners`,`editors`,`readers`,`isOpenGarden`,`description`,`location`,`position`,`dateCreated`,`accessType`,`settingType`,`imageUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void w(g_2 statement, Object o) {
        Garden garden = (Garden) o;
        // Each absent field binds SQL NULL in place of a value.
        if (garden.getName() == null) {
            statement.G(1);
        } else {
            statement.v(1, garden.getName());
        }
        Converters converters = dao.getConverters();
        Map owners = garden.getOwners();
        // getClass() only fails fast with NullPointerException if getConverters() returned null.
        // The map is turned into text by n_2 below, not by the converter.
        converters.getClass();
        String json;
        if (owners != null) {
            json = new n_2().f(owners);
        } else {
            json = null;
        }
        if (json == null) {
            statement.G(2);
        } else {
            statement.v(2, json);
        }
        Converters converters2 = dao.getConverters();
        Map editors = garden.getEditors();
        converters2.getClass();
        if (editors != null) {
            json = new n_2().f(editors);
        } else {
            json = null;
        }
        if (json == null) {
            statement.G(3);
        } else {
            statement.v(3, json);
        }
        Converters converters3 = dao.getConverters();
        Map readers = garden.getReaders();
        converters3.getClass();
        if (readers != null) {
            json = new n_2().f(readers);
        } else {
            json = null;
        }
        if (json == null) {
            statement.G(4);
        } else {
            statement.v(4, json);
        }
        // Stored as 1 or 0. The reading code treats any non-zero value as true.
        statement.e0(5, (long) (garden.isOpenGarden() ? 1 : 0));
        if (garden.getDescription() == null) {
            statement.G(6);
        } else {
            statement.v(6, garden.getDescription());
        }
        Converters converters4 = dao.getConverters();
        Address location = garden.getLocation();
        converters4.getClass();
        String locationJson = location == null ? null : new n_2().f(location);
        if (locationJson == null) {
            statement.G(7);
        } else {
            statement.v(7, locationJson);
        }
        Converters converters5 = dao.getConverters();
        u_2 position = garden.getPosition();
        converters5.getClass();
        String positionText = null;
        // Example: a = 51.5 and b = -0.12 are stored as "51.5:-0.12". stringToPointD must parse
        // this same form when reading.
        if (position != null) {
            positionText = position.a + ":" + position.b;
        }
        if (positionText == null) {
            statement.G(8);
        } else {
            statement.v(8, positionText);
        }
        Converters converters6 = dao.getConverters();
        Date date = garden.getDateCreated();
        converters6.getClass();
        Long dateCreated = Converters.dateToLong(date);
        if (dateCreated == null) {
            statement.G(9);
        } else {
            statement.e0(9, dateCreated);
        }
        Converters converters7 = dao.getConverters();
        List accessType = garden.getAccessType();
        converters7.getClass();
        // listToString may return null, and a null binds NULL in column 10.
        String accessTypeText = Converters.listToString(accessType);
        if (accessTypeText == null) {
            statement.G(10);
        } else {
            statement.v(10, accessTypeText);
        }
        Converters converters8 = dao.getConverters();
        List settingType = garden.getSettingType();
        converters8.getClass();
        String settingTypeText = Converters.listToString(settingType);
        if (settingTypeText == null) {
            statement.G(11);
        } else {
            statement.v(11, settingTypeText);
        }
        if (garden.getImageUid() == null) {
            statement.G(12);
        } else {
            statement.v(12, garden.getImageUid());
        }
        // uid is bound at index 13 to match its place in the column list, not at index 1.
        if (garden.getUid() == null) {
            statement.G(13);
        } else {
            statement.v(13, garden.getUid());
        }
        Converters converters9 = dao.getConverters();
        Status status = garden.getStatus();
        converters9.getClass();
        Long statusValue = Converters.statusToLong(status);
        if (statusValue == null) {
            statement.G(14);
        } else {
            statement.e0(14, statusValue);
        }
        Converters converters10 = dao.getConverters();
        Date clientTimestamp = garden.getClientTimestamp();
        converters10.getClass();
        Long clientTime = Converters.dateToLong(clientTimestamp);
        if (clientTime == null) {
            statement.G(15);
        } else {
            statement.e0(15, clientTime);
        }
        Converters converters11 = dao.getConverters();
        Date serverTimestamp = garden.getServerTimestamp();
        converters11.getClass();
        Long serverTime = Converters.dateToLong(serverTimestamp);
        if (serverTime == null) {
            statement.G(16);
        } else {
            statement.e0(16, serverTime);
        }
        Converters converters12 = dao.getConverters();
        Date originalTimestamp = garden.getOriginalTimestamp();
        converters12.getClass();
        Long originalTime = Converters.dateToLong(originalTimestamp);
        if (originalTime == null) {
            statement.G(17);
        } else {
            statement.e0(17, originalTime);
        }
        // pushStatus is the last column. The reading code sets it after building the Garden,
        // because the constructor takes no pushStatus.
        Converters converters13 = dao.getConverters();
        PushStatus pushStatus = garden.getPushStatus();
        converters13.getClass();
        Long pushStatusValue = Converters.pushStatusToLong(pushStatus);
        if (pushStatusValue == null) {
            statement.G(18);
        } else {
            statement.e0(18, pushStatusValue);
        }
    }
}
