package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.Date;
import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Runs resetPushStatusStatement for one uid, up to and including the given timestamp.
 */
class ImageDao_Impl$10 implements Callable {
  public final ImageDao_Impl owner;
  public final String uid;
  public final Date timestamp;

  public ImageDao_Impl$10(ImageDao_Impl owner, String uid, Date timestamp) {
    this.owner = owner;
    this.uid = uid;
    this.timestamp = timestamp;
  }

  @Override
  public final Object call() {
    final g_2 _stmt = this.owner.resetPushStatusStatement.c();
    if (uid == null) {
      _stmt.G(1);
    } else {
      _stmt.v(1, uid);
    }
    final Long _tmp = this.owner.getConverters().dateToLong(timestamp);
    if (_tmp == null) {
      _stmt.G(2);
    } else {
      _stmt.e0(2, _tmp);
    }
    // p() follows C() only when the update succeeds. m() and the hand-back via t run in finally on
    // every path, even when C() throws.
    this.owner.database.c();
    try {
      _stmt.C();
      this.owner.database.p();
    } finally {
      this.owner.database.m();
      this.owner.resetPushStatusStatement.t(_stmt);
    }
    return k_2.a;
  }
}
