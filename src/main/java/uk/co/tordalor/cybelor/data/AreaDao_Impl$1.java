package uk.co.tordalor.cybelor.data;

import j2.b0_2;
import j2.k_2;

import n2.g_2;

import uk.co.tordalor.cybelor.model.Area;

/**
 * Writes a whole Area with INSERT OR REPLACE, so any row it conflicts with is replaced rather than
 * kept.
 */
class AreaDao_Impl$1 extends k_2 {
    public final AreaDao_Impl this$0;

    public AreaDao_Impl$1(AreaDao_Impl dao, b0_2 database) {
        super(database);
        this.this$0 = dao;
    }

    @Override
    public final String o() {
        return "INSERT OR REPLACE INTO `Area` (`description`,`note`,`soilType`,`aspect`,`exposure`,`shade`,`imageUid`,`name`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds all 16 placeholders. Each index must stay aligned with the column list in o(): uid is
     * the 11th column, so it binds at index 11. A null field or a null converter result binds
     * NULL.
     */
    @Override
    public final void w(g_2 stmt, Object entity) {
        Area value = (Area) entity;
        if (value.getDescription() == null) {
            stmt.G(1);
        } else {
            stmt.v(1, value.getDescription());
        }

        if (value.getNote() == null) {
            stmt.G(2);
        } else {
            stmt.v(2, value.getNote());
        }

        // The soilType and aspect lists are each stored as one string produced by listToString.
        String _tmp = this.this$0.getConverters().listToString(value.getSoilType());
        if (_tmp == null) {
            stmt.G(3);
        } else {
            stmt.v(3, _tmp);
        }

        String _tmp_1 = this.this$0.getConverters().listToString(value.getAspect());
        if (_tmp_1 == null) {
            stmt.G(4);
        } else {
            stmt.v(4, _tmp_1);
        }

        if (value.getExposure() == null) {
            stmt.G(5);
        } else {
            stmt.v(5, value.getExposure());
        }

        if (value.getShade() == null) {
            stmt.G(6);
        } else {
            stmt.v(6, value.getShade());
        }

        if (value.getImageUid() == null) {
            stmt.G(7);
        } else {
            stmt.v(7, value.getImageUid());
        }

        if (value.getName() == null) {
            stmt.G(8);
        } else {
            stmt.v(8, value.getName());
        }

        if (value.getParentUid() == null) {
            stmt.G(9);
        } else {
            stmt.v(9, value.getParentUid());
        }

        if (value.getGardenUid() == null) {
            stmt.G(10);
        } else {
            stmt.v(10, value.getGardenUid());
        }

        if (value.getUid() == null) {
            stmt.G(11);
        } else {
            stmt.v(11, value.getUid());
        }

        // Status, the three timestamps and pushStatus are stored as integers via the converters.
        Long _tmp_2 = this.this$0.getConverters().statusToLong(value.getStatus());
        if (_tmp_2 == null) {
            stmt.G(12);
        } else {
            stmt.e0(12, _tmp_2);
        }

        Long _tmp_3 = this.this$0.getConverters().dateToLong(value.getClientTimestamp());
        if (_tmp_3 == null) {
            stmt.G(13);
        } else {
            stmt.e0(13, _tmp_3);
        }

        Long _tmp_4 = this.this$0.getConverters().dateToLong(value.getServerTimestamp());
        if (_tmp_4 == null) {
            stmt.G(14);
        } else {
            stmt.e0(14, _tmp_4);
        }

        Long _tmp_5 = this.this$0.getConverters().dateToLong(value.getOriginalTimestamp());
        if (_tmp_5 == null) {
            stmt.G(15);
        } else {
            stmt.e0(15, _tmp_5);
        }

        Long _tmp_6 = this.this$0.getConverters().pushStatusToLong(value.getPushStatus());
        if (_tmp_6 == null) {
            stmt.G(16);
        } else {
            stmt.e0(16, _tmp_6);
        }
    }
}
