package uk.co.tordalor.cybelor.data;

import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Deletes one uid's row only when its status also matches. The Integer from C() is returned after
 * p() has run.
 */
class ImageDao_Impl$11 implements Callable {
  public final ImageDao_Impl owner;
  public final String uid;
  public final int status;

  public ImageDao_Impl$11(ImageDao_Impl owner, String uid, int status) {
    this.owner = owner;
    this.uid = uid;
    this.status = status;
  }

  @Override
  public final Object call() {
    final g_2 _stmt = this.owner.deleteByUidStatement.c();
    if (uid == null) {
      _stmt.G(1);
    } else {
      _stmt.v(1, uid);
    }
    // Status is bound as a raw int, not through the converters.
    _stmt.e0(2, status);
    this.owner.database.c();
    try {
      final Integer _result = _stmt.C();
      this.owner.database.p();
      return _result;
    } finally {
      this.owner.database.m();
      this.owner.deleteByUidStatement.t(_stmt);
    }
  }
}
