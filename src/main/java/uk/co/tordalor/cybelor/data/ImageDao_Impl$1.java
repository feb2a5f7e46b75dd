/*
 * Binds one Image to the twelve placeholders of an INSERT OR REPLACE into the Image table, so the
 * owner's insertionAdapter can write images. Each placeholder index matches the column's position
 * in createQuery. Nullable values become SQL NULL rather than being skipped. Dates, status and
 * push status go through the owner's converters, so the owner must be able to supply them when
 * bind runs.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

class ImageDao_Impl$1 extends EntityInsertionAdapter {
  /**
   * Supplies the converters through its lazily cached getConverters().
   */
  public final ImageDao_Impl owner;

  public ImageDao_Impl$1(ImageDao_Impl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    // A row that clashes with an existing row on a unique key replaces it instead of failing.
    // Adding a column means adding it here and adding a matching bind index below.
    return "INSERT OR REPLACE INTO `Image` (`caption`,`feature`,`date`,`imageType`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object entity) {
    // A non-Image entity fails this cast with ClassCastException before anything is bound.
    final Image value = (Image) entity;
    if (value.getCaption() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getCaption());
    }
    final int _tmp;
    // The boolean is stored as an integer: true binds 1 and false binds 0.
    _tmp = value.isFeature() ? 1 : 0;
    stmt.bindLong(2, _tmp);
    final Long _tmp_1 = this.owner.getConverters().dateToLong(value.getDate());
    if (_tmp_1 == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, _tmp_1);
    }
    // The image type is stored as its numeric value.
    this.owner.getConverters();
    final ImageHelper.ImageType _tmpImageType = value.getImageType();
    final Long _tmp_2;
    // A null image type binds NULL. Otherwise getValue() is widened to long.
    if (_tmpImageType != null) {
      _tmp_2 = (long) _tmpImageType.getValue();
    } else {
      _tmp_2 = null;
    }
    if (_tmp_2 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, _tmp_2);
    }
    if (value.getParentUid() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getParentUid());
    }
    if (value.getGardenUid() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getGardenUid());
    }
    if (value.getUid() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getUid());
    }
    final Long _tmp_3 = this.owner.getConverters().statusToLong(value.getStatus());
    if (_tmp_3 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, _tmp_3);
    }
    final Long _tmp_4 = this.owner.getConverters().dateToLong(value.getClientTimestamp());
    if (_tmp_4 == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, _tmp_4);
    }
    final Long _tmp_5 = this.owner.getConverters().dateToLong(value.getServerTimestamp());
    if (_tmp_5 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, _tmp_5);
    }
    final Long _tmp_6 = this.owner.getConverters().dateToLong(value.getOriginalTimestamp());
    if (_tmp_6 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, _tmp_6);
    }
    final Long _tmp_7 = this.owner.getConverters().pushStatusToLong(value.getPushStatus());
    if (_tmp_7 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, _tmp_7);
    }
  }
}
