package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Deletes every row of a garden whose status equals the given value. Rows with other statuses
 * remain.
 */
class ImageDao_Impl$13 implements Callable {
  public final ImageDao_Impl owner;
  public final String gardenUid;
  public final int status;

  public ImageDao_Impl$13(ImageDao_Impl owner, String gardenUid, int status) {
    this.owner = owner;
    this.gardenUid = gardenUid;
    this.status = status;
  }

  @Override
  public final Object call() {
    final g_2 _stmt = this.owner.deleteByGardenUidStatement.c();
    if (gardenUid == null) {
      _stmt.G(1);
    } else {
      _stmt.v(1, gardenUid);
    }
    // Status is bound as a raw int, not through the converters.
    _stmt.e0(2, status);
    this.owner.database.c();
    try {
      _stmt.C();
      this.owner.database.p();
    } finally {
      this.owner.database.m();
      this.owner.deleteByGardenUidStatement.t(_stmt);
    }
    return k_2.a;
  }
}
