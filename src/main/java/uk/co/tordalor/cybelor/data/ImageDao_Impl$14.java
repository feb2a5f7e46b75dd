package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Deletes every child row of a parent whose status equals the given value. Rows with other
 * statuses remain.
 */
class ImageDao_Impl$14 implements Callable {
  public final ImageDao_Impl owner;
  public final String parentUid;
  public final int status;

  public ImageDao_Impl$14(ImageDao_Impl owner, String parentUid, int status) {
    this.owner = owner;
    this.parentUid = parentUid;
    this.status = status;
  }

  @Override
  public final Object call() {
    final g_2 _stmt = this.owner.deleteByParentUidStatement.c();
    if (parentUid == null) {
      _stmt.G(1);
    } else {
      _stmt.v(1, parentUid);
    }
    // Status is bound as a raw int, not through the converters.
    _stmt.e0(2, status);
    this.owner.database.c();
    try {
      _stmt.C();
      this.owner.database.p();
    } finally {
      this.owner.database.m();
      this.owner.deleteByParentUidStatement.t(_stmt);
    }
    return k_2.a;
  }
}
