/*
 * Defines the SQLite schema behind AppDatabase with the Room library: nine tables keyed by a TEXT
 * uid, plus room_master_table holding an identity hash. createOpenHelper puts a RoomOpenHelper
 * delegate into the configured open helper. On a new file the delegate creates the tables, on an
 * upgrade it checks each table against the expected columns, and on every open it stores the
 * database and starts the invalidation tracker. createInvalidationTracker lists the same nine
 * tables so observers hear of writes, and clearAllTables empties them in one transaction. The DAO
 * getters build each DAO lazily, at most once per database instance, handing it this database.
 */
package uk.co.tordalor.cybelor.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDatabase. Each table name appears in five methods that must stay in step:
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables.
 * Changing a table's columns also means changing its validation entries and the identity hash,
 * which is written in createAllTables and passed to RoomOpenHelper.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until gardenDao() first runs. It is volatile so that a thread reading it
   * outside the lock sees the fully built object once another thread has set it. The other eight
   * DAO fields follow the same rule through their own getters.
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

  /**
   * Wraps the delegate and the identity hash in a RoomOpenHelper and sets it as the callback of
   * the helper built by the configured factory. The schema steps below then run whenever that
   * helper creates, upgrades or opens the file.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 is the schema version. The underlying open helper compares it with the version stored
    // in the file to choose between creating, upgrading or just opening. A schema change needs a
    // higher number here, a new hash in both places and new validation entries.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs on a file with no tables yet. IF NOT EXISTS lets each statement succeed even where a
      // table is already present. No statement adds an index or a foreign key, which is why every
      // set in onValidateSchema is empty.
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // Like User, Garden has no parentUid or gardenUid column. Eight of the nine tables end
        // with the same group: uid, status, clientTimestamp, serverTimestamp, originalTimestamp
        // and pushStatus. In that group serverTimestamp is the only column that may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Garden` (`name` TEXT, `owners` TEXT, `editors` TEXT, `readers` TEXT, `isOpenGarden` INTEGER NOT NULL, `description` TEXT, `location` TEXT, `position` TEXT, `dateCreated` INTEGER, `accessType` TEXT, `settingType` TEXT, `imageUid` TEXT, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Image, Plant, Area, Shape, TimelineEvent and Tag all carry parentUid and gardenUid as
        // TEXT NOT NULL, so a row in any of them cannot be inserted without both values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Image` (`caption` TEXT, `feature` INTEGER NOT NULL, `date` INTEGER, `imageType` INTEGER NOT NULL, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Plant` (`width` INTEGER NOT NULL, `note` TEXT, `datePlanted` INTEGER, `hasPosition` INTEGER NOT NULL, `parentName` TEXT, `imageUid` TEXT, `name` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Area` (`description` TEXT, `note` TEXT, `soilType` TEXT, `aspect` TEXT, `exposure` TEXT, `shade` TEXT, `imageUid` TEXT, `name` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // points is TEXT NOT NULL, so every Shape row needs a value there. The Shape entry in
        // onValidateSchema checks the same flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Shape` (`name` TEXT, `imageUid` TEXT, `type` INTEGER NOT NULL, `points` TEXT NOT NULL, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TimelineEvent` (`eventType` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `date` INTEGER, `parentType` INTEGER NOT NULL, `parentTitle` TEXT, `imageUid` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // tagPages is NOT NULL; besides it Tag holds only imageUid, the parent keys and the shared
        // group, ten columns in all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`tagPages` TEXT NOT NULL, `imageUid` TEXT, `parentUid` TEXT NOT NULL, `gardenUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // subscriptions and canEmail are the only User columns outside the shared group that may
        // not be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`name` TEXT, `email` TEXT, `photo` TEXT, `canEmail` INTEGER NOT NULL, `language` TEXT, `lastSessionStart` TEXT, `subscriptions` TEXT NOT NULL, `uid` TEXT NOT NULL, `status` INTEGER NOT NULL, `clientTimestamp` INTEGER NOT NULL, `serverTimestamp` INTEGER, `originalTimestamp` INTEGER NOT NULL, `pushStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // ImageFile holds only its uid key and an uploadStatus integer, without the status and
        // timestamp columns the other eight tables carry.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ImageFile` (`uid` TEXT NOT NULL, `uploadStatus` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // The table holds a single row with id 42, and INSERT OR REPLACE overwrites it, so these
        // statements keep exactly one hash. The column lists in onValidateSchema must match the CREATE
        // statements above exactly, or the check in onValidateSchema fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed to RoomOpenHelper as its last argument.
        // RoomOpenHelper reads the stored value back when the file opens and compares it with that
        // argument, so editing one without the other makes opening fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ace22f86b3cea2c98d41a5a20b882a2')");
      }

      // Used when the file's version cannot be migrated and a destructive fallback applies. The
      // data tables are removed so that createAllTables can rebuild them empty.
      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // IF EXISTS keeps a drop from failing when a table is already missing. Every table created
        // in createAllTables is dropped here, but room_master_table is not.
        db.execSQL("DROP TABLE IF EXISTS `Garden`");
        db.execSQL("DROP TABLE IF EXISTS `Image`");
        db.execSQL("DROP TABLE IF EXISTS `Plant`");
        db.execSQL("DROP TABLE IF EXISTS `Area`");
        db.execSQL("DROP TABLE IF EXISTS `Shape`");
        db.execSQL("DROP TABLE IF EXISTS `TimelineEvent`");
        db.execSQL("DROP TABLE IF EXISTS `Tag`");
        db.execSQL("DROP TABLE IF EXISTS `User`");
        // Because room_master_table survives, its single hash row stays in place, and the INSERT
        // OR REPLACE in createAllTables then overwrites it.
        db.execSQL("DROP TABLE IF EXISTS `ImageFile`");
        // Callbacks are read only after all nine drops, so each callback's onDestructiveMigration
        // sees the schema already emptied. mCallbacks may be null when no callback was registered,
        // and the null check then skips the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables have been created on a fresh file. It only forwards the new database
      // to each registered callback's onCreate, again skipping the loop when mCallbacks is null.
      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open of the file, whether it was just created, upgraded or already current.
      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // The opened db is stored before the tracker setup and before the callbacks run.
        AppDatabase_Impl.this.mDatabase = db;
        // Sets up the invalidation tracker once for the opened database.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        // Callbacks run last, so a callback's onOpen can already rely on mDatabase being set and
        // the tracker being initialised.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // None of the tables in createAllTables is an FTS table, so this step only matters for sync
      // triggers left in the file by something outside this schema.
      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops the FTS content sync triggers before migrating.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the open file against the expected schema one table at a time, in the same order
      // the tables are created in createAllTables. The first table whose description differs ends the check with
      // ValidationResult(false, ...), carrying the Expected and Found text. Tables after it are not checked.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity equals the column count, 18 here. The third argument is true exactly for
        // the NOT NULL columns of the CREATE statement. The fourth argument is 1 only for uid, the
        // primary key, and 0 for the rest. Every column must appear with the same type and
        // nullability as in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsGarden = new HashMap<String, TableInfo.Column>(18);
        // The map is keyed by column name, so the order of these puts does not matter, and
        // TableInfo equality compares the maps rather than the order in the CREATE statement. The
        // null fifth argument means no DEFAULT value, which matches the CREATE statement, where no
        // column declares one.
        _columnsGarden.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGarden.put("owners", new TableInfo.Column("owners", "TEXT", false, 0, null, 1));
        _columnsGarden.put("editors", new TableInfo.Column("editors", "TEXT", false, 0, null, 1));
        _columnsGarden.put("readers", new TableInfo.Column("readers", "TEXT", false, 0, null, 1));
        _columnsGarden.put("isOpenGarden", new TableInfo.Column("isOpenGarden", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsGarden.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsGarden.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
        _columnsGarden.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", false, 0, null, 1));
        _columnsGarden.put("accessType", new TableInfo.Column("accessType", "TEXT", false, 0, null, 1));
        _columnsGarden.put("settingType", new TableInfo.Column("settingType", "TEXT", false, 0, null, 1));
        _columnsGarden.put("imageUid", new TableInfo.Column("imageUid", "TEXT", false, 0, null, 1));
        // uid is Garden's whole primary key, so its position is 1. A key made of several columns
        // would number them 1, 2 and so on, and the file's table would have to declare them in
        // that order.
        _columnsGarden.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsGarden.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsGarden.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsGarden.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        // Both sets are empty because this table declares no foreign keys and no indices. Adding
        // either in createAllTables needs a matching entry here.
        final HashSet _foreignKeysGarden = new HashSet(0);
        final HashSet _indicesGarden = new HashSet(0);
        // The expected description is built only from the constants above. Nothing from db enters
        // it until the read that follows.
        final TableInfo _infoGarden = new TableInfo("Garden", _columnsGarden, _foreignKeysGarden, _indicesGarden);
        // The expected description above is compared by equals with the one TableInfo.read returns for the
        // same table name in db.
        final TableInfo _existingGarden = TableInfo.read(db, "Garden");
        // Example: if the file's Garden table lacked location, the map read from the file would
        // hold 17 columns against the 18 built here. equals would then return false, and the
        // method would return at once without reading Image or any later table.
        if (! _infoGarden.equals(_existingGarden)) {
          // The message names the table and its model class, then prints both descriptions, so the
          // mismatching column can be found by comparing the Expected and Found parts.
          // RoomOpenHelper raises an error carrying this text when the result is false.
          return new RoomOpenHelper.ValidationResult(false, "Garden(uk.co.tordalor.cybelor.model.Garden).\n"
                  + " Expected:\n" + _infoGarden + "\n"
                  + " Found:\n" + _existingGarden);
        }
        // Image has 12 columns. feature and imageType are non-null integers, while caption and
        // date may be null.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(12);
        _columnsImage.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
        _columnsImage.put("feature", new TableInfo.Column("feature", "INTEGER", true, 0, null, 1));
        _columnsImage.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsImage.put("imageType", new TableInfo.Column("imageType", "INTEGER", true, 0, null, 1));
        _columnsImage.put("parentUid", new TableInfo.Column("parentUid", "TEXT", true, 0, null, 1));
        _columnsImage.put("gardenUid", new TableInfo.Column("gardenUid", "TEXT", true, 0, null, 1));
        _columnsImage.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsImage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsImage.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsImage.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsImage.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsImage.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysImage = new HashSet(0);
        final HashSet _indicesImage = new HashSet(0);
        final TableInfo _infoImage = new TableInfo("Image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(db, "Image");
        if (! _infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "Image(uk.co.tordalor.cybelor.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // Plant has 15 columns. width and hasPosition are its only non-null columns outside the
        // parent keys and the shared group.
        final HashMap<String, TableInfo.Column> _columnsPlant = new HashMap<String, TableInfo.Column>(15);
        _columnsPlant.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsPlant.put("datePlanted", new TableInfo.Column("datePlanted", "INTEGER", false, 0, null, 1));
        _columnsPlant.put("hasPosition", new TableInfo.Column("hasPosition", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, 1));
        _columnsPlant.put("imageUid", new TableInfo.Column("imageUid", "TEXT", false, 0, null, 1));
        _columnsPlant.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPlant.put("parentUid", new TableInfo.Column("parentUid", "TEXT", true, 0, null, 1));
        _columnsPlant.put("gardenUid", new TableInfo.Column("gardenUid", "TEXT", true, 0, null, 1));
        _columnsPlant.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsPlant.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsPlant.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsPlant.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPlant = new HashSet(0);
        final HashSet _indicesPlant = new HashSet(0);
        final TableInfo _infoPlant = new TableInfo("Plant", _columnsPlant, _foreignKeysPlant, _indicesPlant);
        final TableInfo _existingPlant = TableInfo.read(db, "Plant");
        if (! _infoPlant.equals(_existingPlant)) {
          return new RoomOpenHelper.ValidationResult(false, "Plant(uk.co.tordalor.cybelor.model.Plant).\n"
                  + " Expected:\n" + _infoPlant + "\n"
                  + " Found:\n" + _existingPlant);
        }
        // Area has 16 columns, and all eight of its descriptive TEXT fields, from description to
        // name, may be null.
        final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(16);
        _columnsArea.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsArea.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsArea.put("soilType", new TableInfo.Column("soilType", "TEXT", false, 0, null, 1));
        _columnsArea.put("aspect", new TableInfo.Column("aspect", "TEXT", false, 0, null, 1));
        _columnsArea.put("exposure", new TableInfo.Column("exposure", "TEXT", false, 0, null, 1));
        _columnsArea.put("shade", new TableInfo.Column("shade", "TEXT", false, 0, null, 1));
        _columnsArea.put("imageUid", new TableInfo.Column("imageUid", "TEXT", false, 0, null, 1));
        _columnsArea.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsArea.put("parentUid", new TableInfo.Column("parentUid", "TEXT", true, 0, null, 1));
        _columnsArea.put("gardenUid", new TableInfo.Column("gardenUid", "TEXT", true, 0, null, 1));
        _columnsArea.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsArea.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsArea.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsArea.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsArea.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsArea.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysArea = new HashSet(0);
        final HashSet _indicesArea = new HashSet(0);
        final TableInfo _infoArea = new TableInfo("Area", _columnsArea, _foreignKeysArea, _indicesArea);
        final TableInfo _existingArea = TableInfo.read(db, "Area");
        if (! _infoArea.equals(_existingArea)) {
          return new RoomOpenHelper.ValidationResult(false, "Area(uk.co.tordalor.cybelor.model.Area).\n"
                  + " Expected:\n" + _infoArea + "\n"
                  + " Found:\n" + _existingArea);
        }
        // Shape has 12 columns. type and points must both be marked NOT NULL in the file for this
        // check to pass.
        final HashMap<String, TableInfo.Column> _columnsShape = new HashMap<String, TableInfo.Column>(12);
        _columnsShape.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsShape.put("imageUid", new TableInfo.Column("imageUid", "TEXT", false, 0, null, 1));
        _columnsShape.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsShape.put("points", new TableInfo.Column("points", "TEXT", true, 0, null, 1));
        _columnsShape.put("parentUid", new TableInfo.Column("parentUid", "TEXT", true, 0, null, 1));
        _columnsShape.put("gardenUid", new TableInfo.Column("gardenUid", "TEXT", true, 0, null, 1));
        _columnsShape.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsShape.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsShape.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsShape.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsShape.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsShape.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysShape = new HashSet(0);
        final HashSet _indicesShape = new HashSet(0);
        final TableInfo _infoShape = new TableInfo("Shape", _columnsShape, _foreignKeysShape, _indicesShape);
        final TableInfo _existingShape = TableInfo.read(db, "Shape");
        if (! _infoShape.equals(_existingShape)) {
          return new RoomOpenHelper.ValidationResult(false, "Shape(uk.co.tordalor.cybelor.model.Shape).\n"
                  + " Expected:\n" + _infoShape + "\n"
                  + " Found:\n" + _existingShape);
        }
        // TimelineEvent has 15 columns. eventType and parentType are non-null integers, while
        // title, description, date and parentTitle may be null.
        final HashMap<String, TableInfo.Column> _columnsTimelineEvent = new HashMap<String, TableInfo.Column>(15);
        _columnsTimelineEvent.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsTimelineEvent.put("parentType", new TableInfo.Column("parentType", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("parentTitle", new TableInfo.Column("parentTitle", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("imageUid", new TableInfo.Column("imageUid", "TEXT", false, 0, null, 1));
        _columnsTimelineEvent.put("parentUid", new TableInfo.Column("parentUid", "TEXT", true, 0, null, 1));
        _columnsTimelineEvent.put("gardenUid", new TableInfo.Column("gardenUid", "TEXT", true, 0, null, 1));
        _columnsTimelineEvent.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsTimelineEvent.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsTimelineEvent.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTimelineEvent.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTimelineEvent = new HashSet(0);
        final HashSet _indicesTimelineEvent = new HashSet(0);
        final TableInfo _infoTimelineEvent = new TableInfo("TimelineEvent", _columnsTimelineEvent, _foreignKeysTimelineEvent, _indicesTimelineEvent);
        final TableInfo _existingTimelineEvent = TableInfo.read(db, "TimelineEvent");
        if (! _infoTimelineEvent.equals(_existingTimelineEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "TimelineEvent(uk.co.tordalor.cybelor.model.TimelineEvent).\n"
                  + " Expected:\n" + _infoTimelineEvent + "\n"
                  + " Found:\n" + _existingTimelineEvent);
        }
        // Tag has 10 columns, the fewest among the tables that carry parentUid and gardenUid.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(10);
        _columnsTag.put("tagPages", new TableInfo.Column("tagPages", "TEXT", true, 0, null, 1));
        _columnsTag.put("imageUid", new TableInfo.Column("imageUid", "TEXT", false, 0, null, 1));
        _columnsTag.put("parentUid", new TableInfo.Column("parentUid", "TEXT", true, 0, null, 1));
        _columnsTag.put("gardenUid", new TableInfo.Column("gardenUid", "TEXT", true, 0, null, 1));
        _columnsTag.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsTag.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsTag.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTag.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsTag.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTag.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTag = new HashSet(0);
        final HashSet _indicesTag = new HashSet(0);
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(db, "Tag");
        if (! _infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(uk.co.tordalor.cybelor.model.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // User has 13 columns and, like Garden, no parent keys. Its nullable profile fields are
        // name, email, photo, language and lastSessionStart.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(13);
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
        _columnsUser.put("canEmail", new TableInfo.Column("canEmail", "INTEGER", true, 0, null, 1));
        _columnsUser.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastSessionStart", new TableInfo.Column("lastSessionStart", "TEXT", false, 0, null, 1));
        _columnsUser.put("subscriptions", new TableInfo.Column("subscriptions", "TEXT", true, 0, null, 1));
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsUser.put("clientTimestamp", new TableInfo.Column("clientTimestamp", "INTEGER", true, 0, null, 1));
        _columnsUser.put("serverTimestamp", new TableInfo.Column("serverTimestamp", "INTEGER", false, 0, null, 1));
        _columnsUser.put("originalTimestamp", new TableInfo.Column("originalTimestamp", "INTEGER", true, 0, null, 1));
        _columnsUser.put("pushStatus", new TableInfo.Column("pushStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUser = new HashSet(0);
        final HashSet _indicesUser = new HashSet(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(uk.co.tordalor.cybelor.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // ImageFile is checked last. It has two columns, and it is the only table whose CREATE
        // statement declares uid first.
        final HashMap<String, TableInfo.Column> _columnsImageFile = new HashMap<String, TableInfo.Column>(2);
        _columnsImageFile.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsImageFile.put("uploadStatus", new TableInfo.Column("uploadStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysImageFile = new HashSet(0);
        final HashSet _indicesImageFile = new HashSet(0);
        final TableInfo _infoImageFile = new TableInfo("ImageFile", _columnsImageFile, _foreignKeysImageFile, _indicesImageFile);
        final TableInfo _existingImageFile = TableInfo.read(db, "ImageFile");
        if (! _infoImageFile.equals(_existingImageFile)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageFile(uk.co.tordalor.cybelor.model.ImageFile).\n"
                  + " Expected:\n" + _infoImageFile + "\n"
                  + " Found:\n" + _existingImageFile);
        }
        // Reached only when all nine tables matched. The message is null because there is nothing
        // to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4ace22f86b3cea2c98d41a5a20b882a2");
    // The context and the file name come from config unchanged. The name is handed as is to the
    // helper configuration below.
    final Context _context = config.context;
    final String _name = config.name;
    // The factory in config decides which SQLite implementation backs the helper. The callback
    // built above is what routes creation, upgrades, validation and opening through this class.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, since the schema has no shadow tables and no views. The table names
    // listed are the same nine created in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table's name must be listed here for the tracker to follow writes to it. A table added to
    // createAllTables needs its name in this list as well as in the four other methods that name
    // every table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Garden","Image","Plant","Area","Shape","TimelineEvent","Tag","User","ImageFile");
  }

  /**
   * Empties all nine tables but keeps their schema and room_master_table. The deletes run between
   * super.beginTransaction() and super.setTransactionSuccessful().
   */
  @Override
  public final void clearAllTables() {
    // Room's check rejects the call on the main thread unless main-thread queries were allowed,
    // since the deletes and the VACUUM below can take time.
    super.assertNotMainThread();
    // Asking for the writable database opens the file first if it is not yet open, which runs the
    // create, validate and open steps of the delegate.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The nine deletes share one transaction. Either all tables are emptied, or, if one delete
      // throws, none of the deletes are kept.
      super.beginTransaction();
      // The order of the deletes does not matter, because no table declares foreign keys that
      // another row could depend on.
      _db.execSQL("DELETE FROM `Garden`");
      _db.execSQL("DELETE FROM `Image`");
      _db.execSQL("DELETE FROM `Plant`");
      _db.execSQL("DELETE FROM `Area`");
      _db.execSQL("DELETE FROM `Shape`");
      _db.execSQL("DELETE FROM `TimelineEvent`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `ImageFile`");
      // Marking success is the last step in the try. If any delete throws, this step is skipped,
      // and endTransaction rolls all the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // super.endTransaction() is in finally, so it runs whether the deletes complete or throw. The checkpoint
      // and VACUUM follow it in both cases.
      super.endTransaction();
      // The full checkpoint copies the write-ahead log back into the main file before VACUUM. The
      // returned cursor is closed at once, because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to give back the space freed by the deletes. It is issued only
      // when inTransaction() returns false.
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside an open transaction. When clearAllTables runs within an
        // outer transaction the rebuild is skipped, and the freed pages stay in the file.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its methods rely on. All nine list only
   * Converters, and a new DAO needs its own entry here to declare its converters.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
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
   * There are no auto-migration specs, and getAutoMigrations returns none, so both collections are
   * empty.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments yields an empty fixed-size list, so Room has no
    // auto-migrations to apply. The spec map passed in is not read.
    final List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The unlocked read serves every call once the DAO exists. The
   * second null check inside synchronized(this) stops two threads that both saw null from each
   * building one. Example: threads A and B both read null, and A takes the lock and builds the
   * DAO. B then finds it set and returns the same object.
   */
  public final GardenDao gardenDao() {
    if (_gardenDao != null) {
      return _gardenDao;
    } else {
      synchronized(this) {
        if(_gardenDao == null) {
          // The DAO is built with this database instance, so each database object has its own set
          // of DAOs.
          _gardenDao = new GardenDao_Impl(this);
        }
        return _gardenDao;
      }
    }
  }

  /**
   * Same pattern as gardenDao(), and guarded by the same lock on this, so while one DAO is being
   * built, creating any other DAO waits.
   */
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

  /**
   * PlantDao_Impl is created at most once per database instance. Later calls return the cached
   * field without locking.
   */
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

  /**
   * Same double-checked pattern. Any thread that finds _areaDao non-null returns it without
   * touching the lock.
   */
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

  /**
   * Same pattern. The recheck inside the lock keeps a second ShapeDao_Impl from replacing the
   * first.
   */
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

  /**
   * Same pattern, with _timelineEventDao as the cache, set at most once.
   */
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

  /**
   * Same pattern. TagDao_Impl is built on the first call and shared by every later caller.
   */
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

  /**
   * Same pattern. The volatile _userDao makes the object built under the lock visible to threads
   * reading outside it.
   */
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

  /**
   * Last of the nine getters. Like the others, it creates ImageFileDao_Impl at most once per
   * database instance, holding the lock on this while it does so.
   */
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
