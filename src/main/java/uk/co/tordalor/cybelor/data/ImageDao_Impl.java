package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import fd.f_2;

import j.d_2;

import j2.b0_2;
import j2.j0_2;
import j2.k_2;

import j4.j_2;

import java.util.ArrayList;
import java.util.Date;

import kotlinx.coroutines.flow.h_2;

import lambdas.DaoLambda;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import wd.a0_2;

/**
 * Holds one reusable statement for each fixed SQL write, plus the insert adapter. All of them are
 * built once in the constructor and shared by every call.
 */
public final class ImageDao_Impl implements ImageDao {
  public Converters converters;

  public final b0_2 database;

  public final k_2 insertionAdapter;

  public final d_2 resetPushStatusStatement;

  public final d_2 deleteByUidStatement;

  public final d_2 updateStatusStatement;

  public final d_2 deleteByGardenUidStatement;

  public final d_2 deleteByParentUidStatement;

  public final d_2 updateStatusByParentUidStatement;

  public ImageDao_Impl(b0_2 database) {
    this.database = database;
    this.insertionAdapter = new ImageDao_Impl$1(this, database);
    this.resetPushStatusStatement = new ImageDao_Impl$2(database);
    this.deleteByUidStatement = new ImageDao_Impl$3(database);
    this.updateStatusStatement = new ImageDao_Impl$4(database);
    this.deleteByGardenUidStatement = new ImageDao_Impl$5(database);
    this.deleteByParentUidStatement = new ImageDao_Impl$6(database);
    this.updateStatusByParentUidStatement = new ImageDao_Impl$7(database);
  }

  @Override
  public final Object getDrafts(final String uid, final f_2 $completion) {
    // Rows with pushStatus 0 or status 5 are left out. The callable returns only the first
    // matching row, or null when nothing matches.
    final String _sql = "SELECT * FROM image WHERE uid = ? AND pushStatus != 0 AND status != 5";
    final j0_2 _statement = j0_2.i(1, _sql);
    if (uid == null) {
      _statement.G(1);
    } else {
      _statement.v(1, uid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ImageDao_Impl$17 _callable = new ImageDao_Impl$17(this, _statement);
    return j_2.c(database, _cancellationSignal, _callable, $completion);
  }

  /**
   * Clears pushStatus only on rows that are not newer than timestamp. A row with clientTimestamp
   * 2000 is left alone when timestamp is 1500, so a later local edit stays pending.
   */
  @Override
  public final Object updatePushStatus(final String uid, final Date timestamp,
      final f_2 $completion) {
    final ImageDao_Impl$10 _callable = new ImageDao_Impl$10(this, uid, timestamp);
    return j_2.d(database, _callable, $completion);
  }

  @Override
  public final Object updateStatus(final String uid, final Date timestamp,
      final f_2 $completion, final PushStatus pushStatus, final Status status) {
    // The callable takes status, timestamp, pushStatus and uid in that order. This differs from
    // this method's parameter order, so match the arguments by name.
    final ImageDao_Impl$12 _callable = new ImageDao_Impl$12(this, status, timestamp, pushStatus, uid);
    return j_2.d(database, _callable, $completion);
  }

  @Override
  public final Object getAllDocuments(final f_2 $completion) {
    // Uses the same filter as getDrafts but returns only uids, oldest clientTimestamp first.
    final String _sql = "SELECT uid FROM image WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
    final j0_2 _statement = j0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ImageDao_Impl$18 _callable = new ImageDao_Impl$18(this, _statement);
    return j_2.c(database, _cancellationSignal, _callable, $completion);
  }

  /**
   * Deletes only rows whose status equals the given value. Other rows of the garden remain.
   */
  @Override
  public final Object deleteByGardenUid(final String gardenUid, final int status,
      final f_2 $completion) {
    final ImageDao_Impl$13 _callable = new ImageDao_Impl$13(this, gardenUid, status);
    return j_2.d(database, _callable, $completion);
  }

  @Override
  public final Object insertDocuments(final ArrayList documents, final f_2 $completion) {
    final DaoLambda _block = new DaoLambda(this, documents, 2);
    return g6.a_2.Q(database, _block, $completion);
  }

  /**
   * Resolves to the number of rows deleted. That number is 0 when the uid exists but its status
   * differs.
   */
  @Override
  public final Object deleteByUid(final String uid, final int status,
      final f_2 $completion) {
    final ImageDao_Impl$11 _callable = new ImageDao_Impl$11(this, uid, status);
    return j_2.d(database, _callable, $completion);
  }

  @Override
  public final Object updateDocument(final Object document, final f_2 $completion) {
    // A document that is not an Image throws ClassCastException here, before anything is written.
    final Image image = (Image) document;
    final ImageDao_Impl$9 _callable = new ImageDao_Impl$9(this, image);
    return j_2.d(database, _callable, $completion);
  }

  // Lazily fetches the converter instance from the database.
  public final synchronized Converters getConverters() {
    // The method is synchronized, so two threads calling at once never both fetch the converter
    // from the database.
    if (converters == null) {
      converters = (Converters) database.k();
    }
    return converters;
  }

  public final h_2 getImagesByParentUid(final String parentUid) {
    final String _sql = "SELECT * FROM image WHERE parentUid = ? ORDER BY clientTimestamp";
    final j0_2 _statement = j0_2.i(1, _sql);
    if (parentUid == null) {
      _statement.G(1);
    } else {
      _statement.v(1, parentUid);
    }
    // The callable keeps its statement between runs instead of releasing it after each read (see
    // its finalize).
    final String[] _tables = {"image"};
    final ImageDao_Impl$19 _callable = new ImageDao_Impl$19(this, _statement);
    return j_2.b(database, _tables, _callable);
  }

  // Inserts the image only when no stored copy is at least as recent.
  @Override
  public final Object insertIfAbsent(final Image document, final f_2 $completion) {
    final String uid = document.getUid();
    final Date clientTimestamp = document.getClientTimestamp();
    // Example: with a stored row at clientTimestamp 1000, an incoming 900 or 1000 counts 1 and is
    // skipped. An incoming 1100 counts 0 and is written.
    final j0_2 _statement = j0_2.i(2, "SELECT COUNT(uid) FROM image WHERE uid = ? AND clientTimestamp >= ?");
    if (uid == null) {
      _statement.G(1);
    } else {
      _statement.v(1, uid);
    }
    final Long _tmp = getConverters().dateToLong(clientTimestamp);
    if (_tmp == null) {
      _statement.G(2);
    } else {
      _statement.e0(2, _tmp);
    }
    // This check runs on the calling thread before anything suspends, unlike the other methods,
    // which hand a callable to j_2.
    database.b();
    final Cursor _cursor = a0_2.w(database, _statement);
    int _count;
    try {
      // An empty cursor counts as 0, which leads to the insert.
      _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // The cursor and statement are released even if reading the count throws.
      _statement.k();
    }
    // Returns cd.k_2.a unless the write suspended. In that case the suspension marker is passed
    // up, so the caller waits for the write to finish.
    Object _result = cd.k_2.a;
    if (_count <= 0) {
      // updateDocument goes through the insert adapter, whose SQL is INSERT OR REPLACE. An older
      // stored row with the same key is therefore overwritten.
      final Object _inserted = updateDocument(document, $completion);
      if (_inserted == gd.a_2.COROUTINE_SUSPENDED) {
        _result = _inserted;
      }
    }
    return _result;
  }
}
