package uk.co.tordalor.cybelor.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import j2.g0_2;
import j2.h0_2;
import j2.i0_2;
import j2.i_2;
import j2.s_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k2.a_2;

import l2.e_2;

import n2.b_2;
import n2.d_2;

import o2.c_2;
import o2.g_2;

/**
 * Holds the schema for nine tables, the checks run when the file is opened, and one lazily created
 * DAO per table.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so that the unlocked read in gardenDao sees a fully built DAO written by
   * another thread. The fields below rely on the same rule.
   */
  public volatile GardenDao_Impl _gardenDao;

  public volatile ImageDao_Impl _imageDao;

  public volatile PlantDao_Impl _plantDao;

  public volatile AreaDao_Impl _areaDao;

  public volatile ShapeDao_Impl _shapeDao;

  public volatile TimelineEventDao_Impl _timelineEventDao;

  public volatile TagDao_Impl _tagDao;

  public volatile UserDao_Impl _userDao;

  public volatile ImageFileDao_Impl _imageFileDao;

  @Override
  public final d_2 f(final i_2 config) {
    final i0_2 _openCallback = new i0_2(config, new g0_2() {
      @Override
      public final void a(final c_2 db) {
        // IF NOT EXISTS lets this run without error against a file where some tables already
        // exist. Every table except ImageFile ends with the same sync columns: uid TEXT NOT NULL
        // as the primary key, then status, clientTimestamp, originalTimestamp and pushStatus as
        // NOT NULL, and serverTimestamp as nullable.
        db.t("CREATE TABLE IF NOT EXISTS `Garden` (`name` TEXT, `owners` TEXT, `editors` TEXT, `readers` TEXT, `isOpenGarden` INTEGER NOT NULL, `description` TEXT, `location` TEXT, `position` TEXT, `dateCreated` INTEGER, `accessType` TEXT, `settingType` TEXT, `imageUid` TEXT, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `Image` (`caption` TEXT, `feature` INTEGER NOT NULL, `date` INTEGER, `imageType` INTEGER NOT NULL, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `Plant` (`width` INTEGER NOT NULL, `note` TEXT, `datePlanted` INTEGER, `hasPosition` INTEGER NOT NULL, `parentName` TEXT, `imageUid` TEXT, `name` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `Area` (`description` TEXT, `note` TEXT, `soilType` TEXT, `aspect` TEXT, `exposure` TEXT, `shade` TEXT, `imageUid` TEXT, `name` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `Shape` (`name` TEXT, `imageUid` TEXT, `type` INTEGER NOT NULL, `points` TEXT NOT NULL, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `TimelineEvent` (`eventType` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `date` INTEGER, `parentType` INTEGER NOT NULL, `parentTitle` TEXT, `imageUid` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `Tag` (`tagPages` TEXT NOT NULL, `imageUid` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.t("CREATE TABLE IF NOT EXISTS `User` (`name` TEXT, `email` TEXT, `photo` TEXT, `canEmail` INTEGER NOT NULL, `language` TEXT, `lastSessionStart` TEXT, `subscriptions` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // ImageFile carries only uid and uploadStatus, without the shared sync columns.
        db.t("CREATE TABLE IF NOT EXISTS `ImageFile` (`uid` TEXT NOT NULL, `uploadStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // The table holds a single row with id 42, and INSERT OR REPLACE overwrites it, so these
        // statements keep exactly one hash. The column lists in k must match the CREATE statements
        // above exactly, or the check in k fails.
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ace22f86b3cea2c98d41a5a20b882a2')");
      }

      @Override
      public final void c(final c_2 db) {
        // IF EXISTS keeps a drop from failing when a table is already missing. Every table created
        // in a is dropped here, but room_master_table is not.
        db.t("DROP TABLE IF EXISTS `Garden`");
        db.t("DROP TABLE IF EXISTS `Image`");
        db.t("DROP TABLE IF EXISTS `Plant`");
        db.t("DROP TABLE IF EXISTS `Area`");
        db.t("DROP TABLE IF EXISTS `Shape`");
        db.t("DROP TABLE IF EXISTS `TimelineEvent`");
        db.t("DROP TABLE IF EXISTS `Tag`");
        db.t("DROP TABLE IF EXISTS `User`");
        db.t("DROP TABLE IF EXISTS `ImageFile`");
        // Registered callbacks are not expected; fail if one is present.
        final List _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null && _callbacks.size() > 0) {
          androidx.activity.g_2.z(_callbacks.get(0));
          throw null;
        }
      }

      @Override
      public final void e() {
        final List _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null && _callbacks.size() > 0) {
          androidx.activity.g_2.z(_callbacks.get(0));
          throw null;
        }
      }

      @Override
      public final void h(final c_2 db) {
        // The opened db is stored before the tracker setup and before the callback check.
        AppDatabase_Impl.this.a = db;
        // Sets up the invalidation tracker once for the opened database.
        final s_2 _tracker = AppDatabase_Impl.this.e;
        // The g flag is read and set under the lock l. A second open of the same tracker therefore
        // only logs an error and does not recreate the temp table or repeat the setup statements.
        synchronized (_tracker.l) {
          if (_tracker.g) {
            Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
          } else {
            // temp_store = MEMORY keeps the TEMP table below in memory rather than on disk.
            // recursive_triggers lets a trigger fire further triggers. Both settings apply to this
            // connection only.
            db.t("PRAGMA temp_store = MEMORY;");
            db.t("PRAGMA recursive_triggers='ON';");
            // The table holds one row per table_id, and invalidated defaults to 0. The statement
            // prepared below resets every row that is 1 back to 0.
            db.t("CREATE TEMP TABLE room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            _tracker.e(db);
            // The reset statement is compiled once here and kept on the tracker in h.
            _tracker.h = db.D("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
            // This is set last, so if any statement above throws, g stays false and a later open
            // can run the setup again.
            _tracker.g = true;
          }
        }
        final List _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null && _callbacks.size() > 0) {
          androidx.activity.g_2.z(_callbacks.get(0));
          throw null;
        }
      }

      @Override
      public final void i(final c_2 db) {
        // Drops the FTS content sync triggers before migrating.
        final ed.b_2 _triggers = new ed.b_2();
        // All trigger names are read and the cursor is closed before any DROP runs, so
        // sqlite_master is not changed while it is still being read. An empty result leaves
        // nothing to drop.
        try (Cursor _cursor = db.u0("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        }
        r4.b_2.d(_triggers);
        final Iterator _iterator = _triggers.iterator();
        while (_iterator.hasNext()) {
          final String _triggerName = (String) _iterator.next();
          // Only triggers whose names pass this check against the room_fts_content_sync_ prefix
          // are dropped. Every other trigger is kept.
          if (ud.i_2.p0(_triggerName, "room_fts_content_sync_")) {
            db.t("DROP TRIGGER IF EXISTS ".concat(_triggerName));
          }
        }
      }

      // Checks the open file against the expected schema one table at a time, in the same order
      // the tables are created in a. The first table whose description differs ends the check with
      // h0_2(false, ...), carrying the Expected and Found text. Tables after it are not checked.
      @Override
      public final h0_2 k(final c_2 db) {
        // The capacity equals the column count, 18 here. The third argument is true exactly for
        // the NOT NULL columns of the CREATE statement. The fourth argument is 1 only for uid, the
        // primary key, and 0 for the rest. Every column must appear with the same type and
        // nullability as in a.
        final HashMap<String, l2.a_2> _columnsGarden = new HashMap<String, l2.a_2>(18);
        _columnsGarden.put("name", new l2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsGarden.put("owners", new l2.a_2("owners", "TEXT", false, 0, null, 1));
        _columnsGarden.put("editors", new l2.a_2("editors", "TEXT", false, 0, null, 1));
        _columnsGarden.put("readers", new l2.a_2("readers", "TEXT", false, 0, null, 1));
        _columnsGarden.put("isOpenGarden", new l2.a_2("isOpenGarden", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("description", new l2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsGarden.put("location", new l2.a_2("location", "TEXT", false, 0, null, 1));
        _columnsGarden.put("position", new l2.a_2("position", "TEXT", false, 0, null, 1));
        _columnsGarden.put("dateCreated", new l2.a_2("dateCreated", "INTEGER", false, 0, null, 1));
        _columnsGarden.put("accessType", new l2.a_2("accessType", "TEXT", false, 0, null, 1));
        _columnsGarden.put("settingType", new l2.a_2("settingType", "TEXT", false, 0, null, 1));
        _columnsGarden.put("imageUid", new l2.a_2("imageUid", "TEXT", false, 0, null, 1));
        _columnsGarden.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsGarden.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsGarden.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        // Both sets are empty because this table declares no foreign keys and no indices. Adding
        // either in a needs a matching entry here.
        final HashSet _foreignKeysGarden = new HashSet(0);
        final HashSet _indicesGarden = new HashSet(0);
        final e_2 _infoGarden = new e_2("Garden", _columnsGarden, _foreignKeysGarden, _indicesGarden);
        // The expected description above is compared by equals with the one e_2.a returns for the
        // same table name in db.
        final e_2 _existingGarden = e_2.a(db, "Garden");
        if (! _infoGarden.equals(_existingGarden)) {
          return new h0_2(false, "Garden(uk.co.tordalor.cybelor.model.Garden).\n"
                  + " Expected:\n" + _infoGarden + "\n"
                  + " Found:\n" + _existingGarden);
        }
        final HashMap<String, l2.a_2> _columnsImage = new HashMap<String, l2.a_2>(12);
        _columnsImage.put("caption", new l2.a_2("caption", "TEXT", false, 0, null, 1));
        _columnsImage.put("feature", new l2.a_2("feature", "INTEGER", true, 0, null, 1));
        _columnsImage.put("date", new l2.a_2("date", "INTEGER", false, 0, null, 1));
        _columnsImage.put("imageType", new l2.a_2("imageType", "INTEGER", true, 0, null, 1));
        _columnsImage.put("parentUid", new l2.a_2("parentUid", "TEXT", true, 0, null, 1));
        _columnsImage.put("gardenUid", new l2.a_2("gardenUid", "TEXT", true, 0, null, 1));
        _columnsImage.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsImage.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsImage.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsImage.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsImage.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsImage.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysImage = new HashSet(0);
        final HashSet _indicesImage = new HashSet(0);
        final e_2 _infoImage = new e_2("Image", _columnsImage, _foreignKeysImage, _indicesImage);
        final e_2 _existingImage = e_2.a(db, "Image");
        if (! _infoImage.equals(_existingImage)) {
          return new h0_2(false, "Image(uk.co.tordalor.cybelor.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        final HashMap<String, l2.a_2> _columnsPlant = new HashMap<String, l2.a_2>(15);
        _columnsPlant.put("width", new l2.a_2("width", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("note", new l2.a_2("note", "TEXT", false, 0, null, 1));
        _columnsPlant.put("datePlanted", new l2.a_2("datePlanted", "INTEGER", false, 0, null, 1));
        _columnsPlant.put("hasPosition", new l2.a_2("hasPosition", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("parentName", new l2.a_2("parentName", "TEXT", false, 0, null, 1));
        _columnsPlant.put("imageUid", new l2.a_2("imageUid", "TEXT", false, 0, null, 1));
        _columnsPlant.put("name", new l2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsPlant.put("parentUid", new l2.a_2("parentUid", "TEXT", true, 0, null, 1));
        _columnsPlant.put("gardenUid", new l2.a_2("gardenUid", "TEXT", true, 0, null, 1));
        _columnsPlant.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsPlant.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsPlant.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPlant = new HashSet(0);
        final HashSet _indicesPlant = new HashSet(0);
        final e_2 _infoPlant = new e_2("Plant", _columnsPlant, _foreignKeysPlant, _indicesPlant);
        final e_2 _existingPlant = e_2.a(db, "Plant");
        if (! _infoPlant.equals(_existingPlant)) {
          return new h0_2(false, "Plant(uk.co.tordalor.cybelor.model.Plant).\n"
                  + " Expected:\n" + _infoPlant + "\n"
                  + " Found:\n" + _existingPlant);
        }
        final HashMap<String, l2.a_2> _columnsArea = new HashMap<String, l2.a_2>(16);
        _columnsArea.put("description", new l2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsArea.put("note", new l2.a_2("note", "TEXT", false, 0, null, 1));
        _columnsArea.put("soilType", new l2.a_2("soilType", "TEXT", false, 0, null, 1));
        _columnsArea.put("aspect", new l2.a_2("aspect", "TEXT", false, 0, null, 1));
        _columnsArea.put("exposure", new l2.a_2("exposure", "TEXT", false, 0, null, 1));
        _columnsArea.put("shade", new l2.a_2("shade", "TEXT", false, 0, null, 1));
        _columnsArea.put("imageUid", new l2.a_2("imageUid", "TEXT", false, 0, null, 1));
        _columnsArea.put("name", new l2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsArea.put("parentUid", new l2.a_2("parentUid", "TEXT", true, 0, null, 1));
        _columnsArea.put("gardenUid", new l2.a_2("gardenUid", "TEXT", true, 0, null, 1));
        _columnsArea.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsArea.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsArea.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsArea.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsArea.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsArea.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysArea = new HashSet(0);
        final HashSet _indicesArea = new HashSet(0);
        final e_2 _infoArea = new e_2("Area", _columnsArea, _foreignKeysArea, _indicesArea);
        final e_2 _existingArea = e_2.a(db, "Area");
        if (! _infoArea.equals(_existingArea)) {
          return new h0_2(false, "Area(uk.co.tordalor.cybelor.model.Area).\n"
                  + " Expected:\n" + _infoArea + "\n"
                  + " Found:\n" + _existingArea);
        }
        final HashMap<String, l2.a_2> _columnsShape = new HashMap<String, l2.a_2>(12);
        _columnsShape.put("name", new l2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsShape.put("imageUid", new l2.a_2("imageUid", "TEXT", false, 0, null, 1));
        _columnsShape.put("type", new l2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsShape.put("points", new l2.a_2("points", "TEXT", true, 0, null, 1));
        _columnsShape.put("parentUid", new l2.a_2("parentUid", "TEXT", true, 0, null, 1));
        _columnsShape.put("gardenUid", new l2.a_2("gardenUid", "TEXT", true, 0, null, 1));
        _columnsShape.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsShape.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsShape.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsShape.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsShape.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsShape.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysShape = new HashSet(0);
        final HashSet _indicesShape = new HashSet(0);
        final e_2 _infoShape = new e_2("Shape", _columnsShape, _foreignKeysShape, _indicesShape);
        final e_2 _existingShape = e_2.a(db, "Shape");
        if (! _infoShape.equals(_existingShape)) {
          return new h0_2(false, "Shape(uk.co.tordalor.cybelor.model.Shape).\n"
                  + " Expected:\n" + _infoShape + "\n"
                  + " Found:\n" + _existingShape);
        }
        final HashMap<String, l2.a_2> _columnsTimelineEvent = new HashMap<String, l2.a_2>(15);
        _columnsTimelineEvent.put("eventType", new l2.a_2("eventType", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("title", new l2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("description", new l2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("date", new l2.a_2("date", "INTEGER", false, 0, null, 1));
        _columnsTimelineEvent.put("parentType", new l2.a_2("parentType", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("parentTitle", new l2.a_2("parentTitle", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("imageUid", new l2.a_2("imageUid", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("parentUid", new l2.a_2("parentUid", "TEXT", true, 0, null, 1));
        _columnsTimelineEvent.put("gardenUid", new l2.a_2("gardenUid", "TEXT", true, 0, null, 1));
        _columnsTimelineEvent.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsTimelineEvent.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsTimelineEvent.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTimelineEvent = new HashSet(0);
        final HashSet _indicesTimelineEvent = new HashSet(0);
        final e_2 _infoTimelineEvent = new e_2("TimelineEvent", _columnsTimelineEvent, _foreignKeysTimelineEvent, _indicesTimelineEvent);
        final e_2 _existingTimelineEvent = e_2.a(db, "TimelineEvent");
        if (! _infoTimelineEvent.equals(_existingTimelineEvent)) {
          return new h0_2(false, "TimelineEvent(uk.co.tordalor.cybelor.model.TimelineEvent).\n"
                  + " Expected:\n" + _infoTimelineEvent + "\n"
                  + " Found:\n" + _existingTimelineEvent);
        }
        final HashMap<String, l2.a_2> _columnsTag = new HashMap<String, l2.a_2>(10);
        _columnsTag.put("tagPages", new l2.a_2("tagPages", "TEXT", true, 0, null, 1));
        _columnsTag.put("imageUid", new l2.a_2("imageUid", "TEXT", false, 0, null, 1));
        _columnsTag.put("parentUid", new l2.a_2("parentUid", "TEXT", true, 0, null, 1));
        _columnsTag.put("gardenUid", new l2.a_2("gardenUid", "TEXT", true, 0, null, 1));
        _columnsTag.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsTag.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsTag.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTag.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsTag.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTag.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTag = new HashSet(0);
        final HashSet _indicesTag = new HashSet(0);
        final e_2 _infoTag = new e_2("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final e_2 _existingTag = e_2.a(db, "Tag");
        if (! _infoTag.equals(_existingTag)) {
          return new h0_2(false, "Tag(uk.co.tordalor.cybelor.model.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        final HashMap<String, l2.a_2> _columnsUser = new HashMap<String, l2.a_2>(13);
        _columnsUser.put("name", new l2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new l2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("photo", new l2.a_2("photo", "TEXT", false, 0, null, 1));
        _columnsUser.put("canEmail", new l2.a_2("canEmail", "INTEGER", true, 0, null, 1));
        _columnsUser.put("language", new l2.a_2("language", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastSessionStart", new l2.a_2("lastSessionStart", "TEXT", false, 0, null, 1));
        _columnsUser.put("subscriptions", new l2.a_2("subscriptions", "TEXT", true, 0, null, 1));
        _columnsUser.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsUser.put("status", new l2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsUser.put("clientTimestamp", new l2.a_2("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsUser.put("serverTimestamp", new l2.a_2("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsUser.put("originalTimestamp", new l2.a_2("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsUser.put("pushStatus", new l2.a_2("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUser = new HashSet(0);
        final HashSet _indicesUser = new HashSet(0);
        final e_2 _infoUser = new e_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final e_2 _existingUser = e_2.a(db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new h0_2(false, "User(uk.co.tordalor.cybelor.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // ImageFile has just two columns, so the capacity is 2.
        final HashMap<String, l2.a_2> _columnsImageFile = new HashMap<String, l2.a_2>(2);
        _columnsImageFile.put("uid", new l2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsImageFile.put("uploadStatus", new l2.a_2("uploadStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysImageFile = new HashSet(0);
        final HashSet _indicesImageFile = new HashSet(0);
        final e_2 _infoImageFile = new e_2("ImageFile", _columnsImageFile, _foreignKeysImageFile, _indicesImageFile);
        final e_2 _existingImageFile = e_2.a(db, "ImageFile");
        if (! _infoImageFile.equals(_existingImageFile)) {
          return new h0_2(false, "ImageFile(uk.co.tordalor.cybelor.model.ImageFile).\n"
                  + " Expected:\n" + _infoImageFile + "\n"
                  + " Found:\n" + _existingImageFile);
        }
        // This is reached only when all nine tables match.
        return new h0_2(true, null);
      }
    });
    // The context and the database name are taken from config.
    final Context _context = config.a;
    final String _name = config.b;
    return new g_2(_context, _name, _openCallback, false, false);
  }

  @Override
  public final s_2 e() {
    // Both maps are empty, since the schema has no shadow tables and no views. The table names
    // listed are the same nine created in a.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new s_2(this, _shadowTablesMap, _viewTables, "Garden","Image","Plant","Area","Shape","TimelineEvent","Tag","User","ImageFile");
  }

  /**
   * Empties all nine tables but keeps their schema and room_master_table. The deletes run between
   * super.c() and super.p().
   */
  @Override
  public final void d() {
    super.a();
    final b_2 _db = super.h().r0();
    try {
      super.c();
      // These deletes need no particular order, because none of the tables declares a foreign key.
      _db.t("DELETE FROM `Garden`");
      _db.t("DELETE FROM `Image`");
      _db.t("DELETE FROM `Plant`");
      _db.t("DELETE FROM `Area`");
      _db.t("DELETE FROM `Shape`");
      _db.t("DELETE FROM `TimelineEvent`");
      _db.t("DELETE FROM `Tag`");
      _db.t("DELETE FROM `User`");
      _db.t("DELETE FROM `ImageFile`");
      super.p();
    } finally {
      // super.m() is in finally, so it runs whether the deletes complete or throw. The checkpoint
      // and VACUUM follow it in both cases.
      super.m();
      // A FULL checkpoint writes the write-ahead log back into the main file after the deletes.
      // Only its side effect is wanted, so the result cursor is closed at once.
      _db.u0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to give back the space freed by the deletes. It is issued only
      // when T() returns false.
      if (!_db.T()) {
        _db.t("VACUUM");
      }
    }
  }

  @Override
  public final Map j() {
    // Every DAO is mapped to Converters, so a new DAO needs its own entry here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GardenDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(ImageDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(PlantDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(AreaDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(ShapeDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(TimelineEventDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(TagDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(UserDao.class, Arrays.asList(Converters.class));
    _typeConvertersMap.put(ImageFileDao.class, Arrays.asList(Converters.class));
    return _typeConvertersMap;
  }

  /**
   * There are no auto-migration specs, and g returns no auto-migrations, so both collections are
   * empty.
   */
  @Override
  public final Set i() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List g(
      final LinkedHashMap autoMigrationSpecs) {
    final List<a_2> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  /**
   * This uses double-checked locking. The unlocked read returns an existing DAO at once, and the
   * second check under the lock means concurrent first calls still create only one GardenDao_Impl.
   * The other DAO getters follow the same pattern.
   */
  public final GardenDao gardenDao() {
    if (_gardenDao != null) {
      return _gardenDao;
    } else {
      synchronized(this) {
        if(_gardenDao == null) {
          _gardenDao = new GardenDao_Impl(this);
        }
        return _gardenDao;
      }
    }
  }

  public final ImageDao imageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  public final PlantDao plantDao() {
    if (_plantDao != null) {
      return _plantDao;
    } else {
      synchronized(this) {
        if(_plantDao == null) {
          _plantDao = new PlantDao_Impl(this);
        }
        return _plantDao;
      }
    }
  }

  public final AreaDao areaDao() {
    if (_areaDao != null) {
      return _areaDao;
    } else {
      synchronized(this) {
        if(_areaDao == null) {
          _areaDao = new AreaDao_Impl(this);
        }
        return _areaDao;
      }
    }
  }

  public final ShapeDao shapeDao() {
    if (_shapeDao != null) {
      return _shapeDao;
    } else {
      synchronized(this) {
        if(_shapeDao == null) {
          _shapeDao = new ShapeDao_Impl(this);
        }
        return _shapeDao;
      }
    }
  }

  public final TimelineEventDao timelineEventDao() {
    if (_timelineEventDao != null) {
      return _timelineEventDao;
    } else {
      synchronized(this) {
        if(_timelineEventDao == null) {
          _timelineEventDao = new TimelineEventDao_Impl(this);
        }
        return _timelineEventDao;
      }
    }
  }

  public final TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  public final UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  public final ImageFileDao imageFileDao() {
    if (_imageFileDao != null) {
      return _imageFileDao;
    } else {
      synchronized(this) {
        if(_imageFileDao == null) {
          _imageFileDao = new ImageFileDao_Impl(this);
        }
        return _imageFileDao;
      }
    }
  }
}
