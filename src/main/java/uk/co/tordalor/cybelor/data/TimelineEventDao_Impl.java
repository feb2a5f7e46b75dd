package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import fb.u_2;

import fd.f_2;

import j.d_2;

import j2.b0_2;
import j2.j0_2;
import j2.k_2;

import j4.j_2;

import n2.g_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.EventType;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.TimelineEvent;

import wd.a0_2;

/**
 * Implementation of TimelineEventDao over __db. The insert adapter and the four fixed statements
 * are built once here and reused by every call. Read queries build a new j0_2 each time because
 * their arguments change per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimelineEventDao_Impl implements TimelineEventDao {
  public final b0_2 __db;

  // Writes a whole TimelineEvent. With INSERT OR REPLACE, a write that collides with a stored row
  // on a unique key overwrites that row instead of failing.
  public final k_2 __insertionAdapterOfTimelineEvent;

  public final d_2 __preparedStmtOfUpdatePushStatus;

  public final d_2 __preparedStmtOfDeleteDocumentByStatus;

  public final d_2 __preparedStmtOfUpdateSubmittedStatus;

  public final d_2 __preparedStmtOfDeleteGardenContent;

  // Stays null until the first getConverters call fills it, so read it through that method.
  public Converters __converters;

  public TimelineEventDao_Impl(b0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimelineEvent = new k_2(__db) {
      @Override
      public String o() {
        // Placeholder positions 1 to 15 follow this column list, and w() uses those numbers: 1 is
        // eventType, 4 is date, 10 is uid and 15 is pushStatus. Reordering the columns here means
        // renumbering every index in w().
        return "INSERT OR REPLACE INTO `TimelineEvent` (`eventType`,`title`,`description`,`date`,`parentType`,`parentTitle`,`imageUid`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void w(g_2 stmt, Object entity) {
        final TimelineEvent value = (TimelineEvent) entity;
        // event and parent types are stored by their numeric value
        Long _tmp;
        getConverters();
        final EventType _eventType = value.getEventType();
        if (_eventType != null) {
          _tmp = (long) _eventType.getValue();
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          stmt.G(1);
        } else {
          stmt.e0(1, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.G(2);
        } else {
          stmt.v(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.G(3);
        } else {
          stmt.v(3, value.getDescription());
        }
        Long _tmp_1;
        // The four Date fields (date and the three timestamps) are stored as the Long from
        // dateToLong. The read paths turn them back with toDate.
        _tmp_1 = getConverters().dateToLong(value.getDate());
        if (_tmp_1 == null) {
          stmt.G(4);
        } else {
          stmt.e0(4, _tmp_1);
        }
        Long _tmp_2;
        getConverters();
        final ParentType _parentType = value.getParentType();
        if (_parentType != null) {
          _tmp_2 = (long) _parentType.getValue();
        } else {
          _tmp_2 = null;
        }
        if (_tmp_2 == null) {
          stmt.G(5);
        } else {
          stmt.e0(5, _tmp_2);
        }
        if (value.getParentTitle() == null) {
          stmt.G(6);
        } else {
          stmt.v(6, value.getParentTitle());
        }
        if (value.getImageUid() == null) {
          stmt.G(7);
        } else {
          stmt.v(7, value.getImageUid());
        }
        if (value.getParentUid() == null) {
          stmt.G(8);
        } else {
          stmt.v(8, value.getParentUid());
        }
        if (value.getGardenUid() == null) {
          stmt.G(9);
        } else {
          stmt.v(9, value.getGardenUid());
        }
        if (value.getUid() == null) {
          stmt.G(10);
        } else {
          stmt.v(10, value.getUid());
        }
        Long _tmp_3;
        // Status and pushStatus go through the converter, unlike the two type enums above. Their
        // stored numbers are whatever statusToLong and pushStatusToLong produce.
        _tmp_3 = getConverters().statusToLong(value.getStatus());
        if (_tmp_3 == null) {
          stmt.G(11);
        } else {
          stmt.e0(11, _tmp_3);
        }
        Long _tmp_4;
        _tmp_4 = getConverters().dateToLong(value.getClientTimestamp());
        if (_tmp_4 == null) {
          stmt.G(12);
        } else {
          stmt.e0(12, _tmp_4);
        }
        Long _tmp_5;
        _tmp_5 = getConverters().dateToLong(value.getServerTimestamp());
        if (_tmp_5 == null) {
          stmt.G(13);
        } else {
          stmt.e0(13, _tmp_5);
        }
        Long _tmp_6;
        _tmp_6 = getConverters().dateToLong(value.getOriginalTimestamp());
        if (_tmp_6 == null) {
          stmt.G(14);
        } else {
          stmt.e0(14, _tmp_6);
        }
        Long _tmp_7;
        _tmp_7 = getConverters().pushStatusToLong(value.getPushStatus());
        if (_tmp_7 == null) {
          stmt.G(15);
        } else {
          stmt.e0(15, _tmp_7);
        }
      }
    };
    this.__preparedStmtOfUpdatePushStatus = new d_2(__db) {
      @Override
      public String o() {
        // Clears pushStatus only where the stored copy is no newer than the given timestamp. With
        // timestamp 1000, a row at clientTimestamp 1000 is set to 0, but one at 1200 is left
        // alone, so an edit made after that moment stays pending. Rows with pushStatus 0 drop out
        // of getAllDocuments and getDrafts.
        final String _query = "UPDATE timelineevent SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDocumentByStatus = new d_2(__db) {
      @Override
      public String o() {
        // Both conditions must hold, so a row with this uid but another status survives.
        final String _query = "DELETE FROM timelineevent WHERE uid = ? AND status=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubmittedStatus = new d_2(__db) {
      @Override
      public String o() {
        // Placeholder order is status, clientTimestamp, pushStatus, uid. updateSubmittedStatus
        // fills positions 1 to 4 in that order.
        final String _query = "UPDATE timelineevent SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGardenContent = new d_2(__db) {
      @Override
      public String o() {
        // Matches on gardenUid, so one call removes every event of a garden that has the given
        // status.
        final String _query = "DELETE FROM timelineevent WHERE gardenUid = ? AND status=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertDocuments(final ArrayList<TimelineEvent> documentList,
      final f_2 $completion) {
    // The per-document work lives in TimelineEventDao.DefaultImpls.insertDocuments, which receives
    // this DAO and the continuation from the lambda.
    return g6.a_2.Q(__db, (__cont) -> TimelineEventDao.DefaultImpls.insertDocuments(TimelineEventDao_Impl.this, documentList, __cont), $completion);
  }

  // Writes the document only when no stored row has the same uid and a clientTimestamp equal to or
  // later than its own. If the stored row is at 500, an incoming 400 or 500 is dropped and an
  // incoming 600 replaces it.
  @Override
  public Object insertIfAbsent(final TimelineEvent document,
      final f_2 $completion) {
    final String uid = document.getUid();
    final Date clientTimestamp = document.getClientTimestamp();
    final String _sql = "SELECT COUNT(uid) FROM timelineevent WHERE uid = ? AND clientTimestamp >= ?";
    final j0_2 _statement = j0_2.i(2, _sql);
    if (uid == null) {
      _statement.G(1);
    } else {
      _statement.v(1, uid);
    }
    final Long _tmp;
    _tmp = getConverters().dateToLong(clientTimestamp);
    if (_tmp == null) {
      _statement.G(2);
    } else {
      _statement.e0(2, _tmp);
    }
    __db.b();
    // The count runs directly in this call on the calling thread, not inside a Callable like the
    // writes below.
    final Cursor _cursor = a0_2.w(__db, _statement);
    final int _count;
    try {
      // COUNT yields one row, so the fallback of 0 only covers a cursor with no rows.
      _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // Closed on every path, including when reading the count throws.
      _cursor.close();
      _statement.k();
    }
    Object _result = cd.k_2.a;
    // Only the COROUTINE_SUSPENDED marker from updateDocument is passed on. Any other value it
    // returns is replaced by cd.k_2.a, which is also the result when nothing was written.
    if (_count <= 0) {
      final Object _inserted = updateDocument(document, $completion);
      if (_inserted == gd.a_2.COROUTINE_SUSPENDED) {
        _result = _inserted;
      }
    }
    return _result;
  }

  @Override
  public Object updateDocument(final Object document,
      final f_2 $completion) {
    // The parameter is declared as Object, so anything other than a TimelineEvent throws
    // ClassCastException here, before any database work.
    final TimelineEvent event = (TimelineEvent) document;
    return j_2.d(__db, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // p() comes after x(), so it is skipped if the write throws. m() in finally runs on every
        // path.
        __db.c();
        try {
          __insertionAdapterOfTimelineEvent.x(event);
          __db.p();
          return cd.k_2.a;
        } finally {
          __db.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePushStatus(final String uid, final Date timestamp,
      final f_2 $completion) {
    return j_2.d(__db, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // The statement comes from the holder and goes back through t() in finally, even when C()
        // throws.
        final g_2 _stmt = __preparedStmtOfUpdatePushStatus.c();
        int _argIndex = 1;
        if (uid == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.v(_argIndex, uid);
        }
        _argIndex = 2;
        final Long _tmp;
        _tmp = getConverters().dateToLong(timestamp);
        if (_tmp == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.e0(_argIndex, _tmp);
        }
        __db.c();
        try {
          _stmt.C();
          __db.p();
          return cd.k_2.a;
        } finally {
          __db.m();
          __preparedStmtOfUpdatePushStatus.t(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSubmittedStatus(final String uid, final Date timestamp,
      final f_2 $completion, final PushStatus push, final Status status) {
    return j_2.d(__db, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final g_2 _stmt = __preparedStmtOfUpdateSubmittedStatus.c();
        int _argIndex = 1;
        final Long _tmp;
        // Status and push pass through the converters, so callers give enum values here. The
        // delete methods below take the stored int directly.
        _tmp = getConverters().statusToLong(status);
        if (_tmp == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.e0(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1;
        _tmp_1 = getConverters().dateToLong(timestamp);
        if (_tmp_1 == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.e0(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        final Long _tmp_2;
        _tmp_2 = getConverters().pushStatusToLong(push);
        if (_tmp_2 == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.e0(_argIndex, _tmp_2);
        }
        _argIndex = 4;
        if (uid == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.v(_argIndex, uid);
        }
        __db.c();
        try {
          _stmt.C();
          __db.p();
          return cd.k_2.a;
        } finally {
          __db.m();
          __preparedStmtOfUpdateSubmittedStatus.t(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDocumentByStatus(final String uid, final int status,
      final f_2 $completion) {
    return j_2.d(__db, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final g_2 _stmt = __preparedStmtOfDeleteDocumentByStatus.c();
        int _argIndex = 1;
        if (uid == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.v(_argIndex, uid);
        }
        _argIndex = 2;
        // Status is used as the raw int with no converter, so it has to be the number that
        // statusToLong stores.
        _stmt.e0(_argIndex, status);
        __db.c();
        try {
          // Unlike the other writes, this returns the Integer from C() to the caller instead of
          // cd.k_2.a.
          final Integer _result = _stmt.C();
          __db.p();
          return _result;
        } finally {
          __db.m();
          __preparedStmtOfDeleteDocumentByStatus.t(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteGardenContent(final String uid, final int status,
      final f_2 $completion) {
    return j_2.d(__db, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final g_2 _stmt = __preparedStmtOfDeleteGardenContent.c();
        int _argIndex = 1;
        if (uid == null) {
          _stmt.G(_argIndex);
        } else {
          _stmt.v(_argIndex, uid);
        }
        _argIndex = 2;
        _stmt.e0(_argIndex, status);
        __db.c();
        try {
          _stmt.C();
          __db.p();
          return cd.k_2.a;
        } finally {
          __db.m();
          __preparedStmtOfDeleteGardenContent.t(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDocuments(final f_2 $completion) {
    // Returns only uids, oldest clientTimestamp first, for rows with a non-zero pushStatus and a
    // status other than 5. A row whose pushStatus or status is NULL fails these comparisons in SQL
    // and is left out.
    final String _sql = "SELECT uid FROM timelineevent WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
    final j0_2 _statement = j0_2.i(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return j_2.c(__db, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = a0_2.w(__db, _statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL uid becomes a null element rather than being skipped, so the list length
            // equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.k();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDrafts(final String parentUid, final f_2 $completion) {
    // The argument named parentUid is matched against the uid column. This uses the same
    // pushStatus and status filter as getAllDocuments.
    final String _sql = "SELECT * FROM timelineevent WHERE uid = ? AND pushStatus != 0 AND status != 5";
    final j0_2 _statement = j0_2.i(1, _sql);
    int _argIndex = 1;
    if (parentUid == null) {
      _statement.G(_argIndex);
    } else {
      _statement.v(_argIndex, parentUid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return j_2.c(__db, _cancellationSignal, new Callable<TimelineEvent>() {
      @Override
      public TimelineEvent call() throws Exception {
        final Cursor _cursor = a0_2.w(__db, _statement);
        try {
          final int _cursorIndexOfEventType = u_2.h(_cursor, "eventType");
          final int _cursorIndexOfTitle = u_2.h(_cursor, "title");
          final int _cursorIndexOfDescription = u_2.h(_cursor, "description");
          final int _cursorIndexOfDate = u_2.h(_cursor, "date");
          final int _cursorIndexOfParentType = u_2.h(_cursor, "parentType");
          final int _cursorIndexOfParentTitle = u_2.h(_cursor, "parentTitle");
          final int _cursorIndexOfImageUid = u_2.h(_cursor, "imageUid");
          final int _cursorIndexOfParentUid = u_2.h(_cursor, "parentUid");
          final int _cursorIndexOfGardenUid = u_2.h(_cursor, "gardenUid");
          final int _cursorIndexOfUid = u_2.h(_cursor, "uid");
          final int _cursorIndexOfStatus = u_2.h(_cursor, "status");
          final int _cursorIndexOfClientTimestamp = u_2.h(_cursor, "clientTimestamp");
          final int _cursorIndexOfServerTimestamp = u_2.h(_cursor, "serverTimestamp");
          final int _cursorIndexOfOriginalTimestamp = u_2.h(_cursor, "originalTimestamp");
          final int _cursorIndexOfPushStatus = u_2.h(_cursor, "pushStatus");
          final TimelineEvent _result;
          // Only the first row is read. If no row matches, the result is null.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEventType);
            }
            final EventType _tmp_1;
            _tmp_1 = getConverters().toEventType(_tmp);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmp_5;
            _tmp_5 = getConverters().toDate(_tmp_4);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfParentType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfParentType);
            }
            final ParentType _tmp_7;
            _tmp_7 = getConverters().toParentType(_tmp_6);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfParentTitle)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfParentTitle);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfImageUid)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfImageUid);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfParentUid)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfParentUid);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGardenUid)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGardenUid);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfUid);
            }
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfStatus);
            }
            final Status _tmp_14;
            _tmp_14 = getConverters().toStatus(_tmp_13);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfClientTimestamp);
            }
            final Date _tmp_16;
            _tmp_16 = getConverters().toDate(_tmp_15);
            final Long _tmp_17;
            if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getLong(_cursorIndexOfServerTimestamp);
            }
            final Date _tmp_18;
            _tmp_18 = getConverters().toDate(_tmp_17);
            final Long _tmp_19;
            if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
            }
            final Date _tmp_20;
            _tmp_20 = getConverters().toDate(_tmp_19);
            final PushStatus _tmp_21;
            final Long _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPushStatus)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfPushStatus);
            }
            _tmp_21 = getConverters().toPushStatus(_tmp_22);
            // The constructor order differs from the column order: uid, status, clientTimestamp,
            // serverTimestamp, originalTimestamp, parentUid, gardenUid, eventType, title,
            // description, date, parentType, parentTitle, imageUid. Several of these are Strings,
            // so a swap still compiles. pushStatus is not a constructor argument and is set
            // afterwards.
            _result = new TimelineEvent(_tmp_12,_tmp_14,_tmp_16,_tmp_18,_tmp_20,_tmp_10,_tmp_11,_tmp_1,_tmp_2,_tmp_3,_tmp_5,_tmp_7,_tmp_8,_tmp_9);
            _result.setPushStatus(_tmp_21);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.k();
        }
      }
    }, $completion);
  }

  // Synchronized so that callables on different threads fetch the converters once. The first call
  // stores __db.k() cast to Converters, and any other type throws ClassCastException.
  public final synchronized Converters getConverters() {
    if (__converters == null) {
      __converters = (Converters) __db.k();
    }
    return __converters;
  }
}
