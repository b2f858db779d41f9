/*
 * Stores per-box color defaults and color temperature defaults in two SQLite tables through Room's
 * connection-based API. The constructor builds statement adapters for each entity:
 * replace-inserts, key-matched deletes, aborting updates and insert-then-update upserts. The add
 * methods write through the upsert adapters, and the count methods run raw DELETE statements.
 * Blocking calls go through DBUtil.performBlocking on the shared RoomDatabase, with writes inside
 * a transaction and reads read-only. The observe methods instead give their query to the
 * invalidation tracker, so the returned LiveData re-runs the SELECT after its table changes.
 */
package app.data.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import app.automation2.ColorDefault;
import app.automation2.ColorTemperatureDefault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance is bound to one RoomDatabase, and every field is final and set once in the
 * constructor, so instances carry no per-call state.
 */
public final class ColorDefaultDaoImpl implements BoxRepository {
  /**
   * Its connection pool runs every blocking statement here, and its invalidation tracker drives
   * both LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a row with the same key is deleted and a new one inserted, rather than
   * updated in place as the upsert adapter does.
   */
  private final EntityInsertAdapter<ColorDefault> __insertAdapterOfColorDefault;

  /**
   * Same replace-on-conflict insert for the two-column temperature table.
   */
  private final EntityInsertAdapter<ColorTemperatureDefault> __insertAdapterOfColorTemperatureDefault;

  /**
   * Matches only the three columns boxId, hueIndex and saturationIndex, so the other fields of the
   * passed entity do not affect which row is removed.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<ColorDefault> __deletionAdapterOfColorDefault;

  /**
   * Matches on both columns, so a row is removed only when its box and its color temperature both
   * equal the entity's.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<ColorTemperatureDefault> __deletionAdapterOfColorTemperatureDefault;

  /**
   * Rewrites all seven columns of the row whose key equals the entity's key. The SET and WHERE key
   * values come from the same entity, so the key itself never changes.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<ColorDefault> __updateAdapterOfColorDefault;

  /**
   * Both columns are bound in SET and again in WHERE from one entity, so a matching row is written
   * back with its own values.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<ColorTemperatureDefault> __updateAdapterOfColorTemperatureDefault;

  /**
   * EntityUpsertAdapter first tries the plain INSERT. If that fails on a unique-key conflict, it
   * runs the paired UPDATE matched on the key, which keeps the existing row instead of deleting it
   * as REPLACE would.
   */
  private final androidx.room.EntityUpsertAdapter<ColorDefault> __upsertionAdapterOfColorDefault;

  /**
   * The paired update matches on both columns and sets the same two values. Upserting (boxId 5,
   * colorTemperature 2700) twice therefore leaves exactly one row, and the second call changes
   * nothing.
   */
  private final androidx.room.EntityUpsertAdapter<ColorTemperatureDefault> __upsertionAdapterOfColorTemperatureDefault;

  public ColorDefaultDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfColorDefault = new EntityInsertAdapter<ColorDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order fixes bind indices 1 to 7 below: nameId receives getColorTemperatureIndex
        // and presetId receives getColorTemperature.
        return "INSERT OR REPLACE INTO `ColorDefault` (`boxId`,`hueIndex`,`saturationIndex`,`saturation`,`hue`,`nameId`,`presetId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getHueIndex());
        statement.bindLong(3, entity.getSaturationIndex());
        statement.bindLong(4, entity.getSaturation());
        statement.bindLong(5, entity.getHue());
        statement.bindLong(6, entity.getColorTemperatureIndex());
        // A null color temperature is stored as SQL NULL in presetId, and the readers turn that
        // NULL back into null through isNull.
        if (entity.getColorTemperature() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getColorTemperature());
        }
      }
    };
    this.__insertAdapterOfColorTemperatureDefault = new EntityInsertAdapter<ColorTemperatureDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ColorTemperatureDefault` (`boxId`,`colorTemperature`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorTemperatureDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getColorTemperature());
      }
    };
    this.__deletionAdapterOfColorDefault = new androidx.room.EntityDeleteOrUpdateAdapter<ColorDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ColorDefault` WHERE `boxId` = ? AND `hueIndex` = ? AND `saturationIndex` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getHueIndex());
        statement.bindLong(3, entity.getSaturationIndex());
      }
    };
    this.__deletionAdapterOfColorTemperatureDefault = new androidx.room.EntityDeleteOrUpdateAdapter<ColorTemperatureDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ColorTemperatureDefault` WHERE `boxId` = ? AND `colorTemperature` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorTemperatureDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getColorTemperature());
      }
    };
    this.__updateAdapterOfColorDefault = new androidx.room.EntityDeleteOrUpdateAdapter<ColorDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Indices 1 to 7 carry the new values and 8 to 10 the WHERE key, so the number of
        // placeholders must match these ten bindings exactly.
        return "UPDATE OR ABORT `ColorDefault` SET `boxId` = ?,`hueIndex` = ?,`saturationIndex` = ?,`saturation` = ?,`hue` = ?,`nameId` = ?,`presetId` = ? WHERE `boxId` = ? AND `hueIndex` = ? AND `saturationIndex` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getHueIndex());
        statement.bindLong(3, entity.getSaturationIndex());
        statement.bindLong(4, entity.getSaturation());
        statement.bindLong(5, entity.getHue());
        statement.bindLong(6, entity.getColorTemperatureIndex());
        if (entity.getColorTemperature() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getColorTemperature());
        }
        // The key getters are read a second time for the WHERE clause, so both halves of the
        // statement see the same three numbers.
        statement.bindLong(8, entity.getBoxId());
        statement.bindLong(9, entity.getHueIndex());
        statement.bindLong(10, entity.getSaturationIndex());
      }
    };
    this.__updateAdapterOfColorTemperatureDefault = new androidx.room.EntityDeleteOrUpdateAdapter<ColorTemperatureDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `ColorTemperatureDefault` SET `boxId` = ?,`colorTemperature` = ? WHERE `boxId` = ? AND `colorTemperature` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorTemperatureDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getColorTemperature());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getColorTemperature());
      }
    };
    this.__upsertionAdapterOfColorDefault = new androidx.room.EntityUpsertAdapter<ColorDefault>(new EntityInsertAdapter<ColorDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        // This is a plain INSERT without OR REPLACE, so a duplicate key raises the constraint
        // error that makes the upsert adapter fall back to the update below.
        return "INSERT INTO `ColorDefault` (`boxId`,`hueIndex`,`saturationIndex`,`saturation`,`hue`,`nameId`,`presetId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getHueIndex());
        statement.bindLong(3, entity.getSaturationIndex());
        statement.bindLong(4, entity.getSaturation());
        statement.bindLong(5, entity.getHue());
        statement.bindLong(6, entity.getColorTemperatureIndex());
        if (entity.getColorTemperature() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getColorTemperature());
        }
      }
    }, new androidx.room.EntityDeleteOrUpdateAdapter<ColorDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        // This runs only after the insert conflicts. It matches the same three key columns, so
        // saturation, hue, nameId and presetId of the existing row are overwritten in place.
        return "UPDATE `ColorDefault` SET `boxId` = ?,`hueIndex` = ?,`saturationIndex` = ?,`saturation` = ?,`hue` = ?,`nameId` = ?,`presetId` = ? WHERE `boxId` = ? AND `hueIndex` = ? AND `saturationIndex` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getHueIndex());
        statement.bindLong(3, entity.getSaturationIndex());
        statement.bindLong(4, entity.getSaturation());
        statement.bindLong(5, entity.getHue());
        statement.bindLong(6, entity.getColorTemperatureIndex());
        if (entity.getColorTemperature() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getColorTemperature());
        }
        statement.bindLong(8, entity.getBoxId());
        statement.bindLong(9, entity.getHueIndex());
        statement.bindLong(10, entity.getSaturationIndex());
      }
    });
    this.__upsertionAdapterOfColorTemperatureDefault = new androidx.room.EntityUpsertAdapter<ColorTemperatureDefault>(new EntityInsertAdapter<ColorTemperatureDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain INSERT, so inserting an existing (boxId, colorTemperature) pair raises the
        // conflict that triggers the update fallback.
        return "INSERT INTO `ColorTemperatureDefault` (`boxId`,`colorTemperature`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorTemperatureDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getColorTemperature());
      }
    }, new androidx.room.EntityDeleteOrUpdateAdapter<ColorTemperatureDefault>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Fallback update for a conflicting temperature link. It sets the row to the values it
        // already holds.
        return "UPDATE `ColorTemperatureDefault` SET `boxId` = ?,`colorTemperature` = ? WHERE `boxId` = ? AND `colorTemperature` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ColorTemperatureDefault entity) {
        statement.bindLong(1, entity.getBoxId());
        statement.bindLong(2, entity.getColorTemperature());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getColorTemperature());
      }
    });
  }

  /**
   * No type converters are needed, since every column here is bound and read as a long or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addEntries(final ColorDefault... entries) {
    // The arguments mean not read-only and in a transaction, so all entries in the array are
    // upserted together. An exception out of the upsert rolls back the whole batch.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertionAdapterOfColorDefault.upsert(_connection, entries);
      return null;
    });
  }

  // Deletes the box's color defaults and returns the number of removed rows.
  @Override
  public int countByBoxId(final long boxId) {
    final String _sql = "DELETE FROM ColorDefault WHERE boxId = ?";
    // This runs as a write transaction. The changed-row count is read on the same connection right
    // after step, so it covers only this DELETE.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        _stmt.step();
        // Example: a box with three color defaults returns 3 and leaves none behind. A box with
        // none returns 0.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ColorDefault> findByBoxId(final long boxId) {
    final String _sql = "SELECT * FROM ColorDefault WHERE boxId = ?";
    // Read-only and outside a transaction, since this single SELECT touches one table.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        // Columns are located by name in the SELECT * result. If a name is missing, the method
        // throws before any row is read.
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfHueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hueIndex");
        final int _columnIndexOfSaturationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturationIndex");
        final int _columnIndexOfSaturation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturation");
        final int _columnIndexOfHue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hue");
        // nameId feeds the color temperature index and presetId the nullable color temperature,
        // the same pairing the adapters use when binding.
        final int _columnIndexOfColorTemperatureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameId");
        final int _columnIndexOfColorTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "presetId");
        final List<ColorDefault> _result = new ArrayList<ColorDefault>();
        while (_stmt.step()) {
          final ColorDefault _item;
          final long _tmpBoxId;
          _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final int _tmpHueIndex;
          // Each stored integer is narrowed from long to int by a cast, so a value outside the int
          // range would wrap instead of raising an error.
          _tmpHueIndex = (int) (_stmt.getLong(_columnIndexOfHueIndex));
          final int _tmpSaturationIndex;
          _tmpSaturationIndex = (int) (_stmt.getLong(_columnIndexOfSaturationIndex));
          final int _tmpSaturation;
          _tmpSaturation = (int) (_stmt.getLong(_columnIndexOfSaturation));
          final int _tmpHue;
          _tmpHue = (int) (_stmt.getLong(_columnIndexOfHue));
          final int _tmpColorTemperatureIndex;
          _tmpColorTemperatureIndex = (int) (_stmt.getLong(_columnIndexOfColorTemperatureIndex));
          final Integer _tmpColorTemperature;
          // isNull is checked first because getLong returns 0 for a NULL column, which would erase
          // the difference between no color temperature and a value of 0.
          if (_stmt.isNull(_columnIndexOfColorTemperature)) {
            _tmpColorTemperature = null;
          } else {
            _tmpColorTemperature = (int) (_stmt.getLong(_columnIndexOfColorTemperature));
          }
          _item = new ColorDefault(_tmpBoxId,_tmpHueIndex,_tmpSaturationIndex,_tmpSaturation,_tmpHue,_tmpColorTemperatureIndex,_tmpColorTemperature);
          _result.add(_item);
        }
        // A box with no rows yields an empty list, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<ColorDefault>> observeByBoxId(final long boxId) {
    final String _sql = "SELECT * FROM ColorDefault WHERE boxId = ?";
    // Only ColorDefault is watched, so writes to ColorTemperatureDefault do not trigger a re-query
    // of this LiveData.
    String[] _tablesUsed = new String[] {"ColorDefault"};
    // The lambda runs while the LiveData is active and again after each invalidation of
    // ColorDefault. The false argument runs it without a transaction.
    return __db.getInvalidationTracker().createLiveData(_tablesUsed, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfHueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hueIndex");
        final int _columnIndexOfSaturationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturationIndex");
        final int _columnIndexOfSaturation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturation");
        final int _columnIndexOfHue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hue");
        final int _columnIndexOfColorTemperatureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameId");
        final int _columnIndexOfColorTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "presetId");
        final List<ColorDefault> _result = new ArrayList<ColorDefault>();
        while (_stmt.step()) {
          final ColorDefault _item;
          final long _tmpBoxId;
          _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final int _tmpHueIndex;
          _tmpHueIndex = (int) (_stmt.getLong(_columnIndexOfHueIndex));
          final int _tmpSaturationIndex;
          _tmpSaturationIndex = (int) (_stmt.getLong(_columnIndexOfSaturationIndex));
          final int _tmpSaturation;
          _tmpSaturation = (int) (_stmt.getLong(_columnIndexOfSaturation));
          final int _tmpHue;
          _tmpHue = (int) (_stmt.getLong(_columnIndexOfHue));
          final int _tmpColorTemperatureIndex;
          _tmpColorTemperatureIndex = (int) (_stmt.getLong(_columnIndexOfColorTemperatureIndex));
          final Integer _tmpColorTemperature;
          if (_stmt.isNull(_columnIndexOfColorTemperature)) {
            _tmpColorTemperature = null;
          } else {
            _tmpColorTemperature = (int) (_stmt.getLong(_columnIndexOfColorTemperature));
          }
          _item = new ColorDefault(_tmpBoxId,_tmpHueIndex,_tmpSaturationIndex,_tmpSaturation,_tmpHue,_tmpColorTemperatureIndex,_tmpColorTemperature);
          _result.add(_item);
        }
        // Each run builds a new list, so observers receive a fresh list on every table change.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void addLinks(final ColorTemperatureDefault... temperatureDefaults) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Same transactional batch upsert as addEntries, applied to the temperature links: all links
      // are written or none are.
      __upsertionAdapterOfColorTemperatureDefault.upsert(_connection, temperatureDefaults);
      return null;
    });
  }

  @NonNull
  @Override
  public LiveData<List<ColorTemperatureDefault>> observeTagsByBoxId(final long boxId) {
    final String _sql = "SELECT * FROM ColorTemperatureDefault WHERE boxId = ?";
    // Only ColorTemperatureDefault is watched, so color default writes leave this LiveData
    // untouched.
    String[] _tablesUsed = new String[] {"ColorTemperatureDefault"};
    return __db.getInvalidationTracker().createLiveData(_tablesUsed, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        // The colorTemperature column becomes the second constructor argument of
        // ColorTemperatureDefault.
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colorTemperature");
        final List<ColorTemperatureDefault> _result = new ArrayList<ColorTemperatureDefault>();
        while (_stmt.step()) {
          final ColorTemperatureDefault _item;
          final long _tmpBoxId;
          _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final int _tmpTagId;
          // Narrowed from long to int in the same way as the color default readers.
          _tmpTagId = (int) (_stmt.getLong(_columnIndexOfTagId));
          _item = new ColorTemperatureDefault(_tmpBoxId,_tmpTagId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ColorTemperatureDefault> findTagsByBoxId(final long boxId) {
    final String _sql = "SELECT * FROM ColorTemperatureDefault WHERE boxId = ?";
    // Blocking read-only query with the same mapping as observeTagsByBoxId, but returned directly
    // on the calling thread.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colorTemperature");
        final List<ColorTemperatureDefault> _result = new ArrayList<ColorTemperatureDefault>();
        while (_stmt.step()) {
          final ColorTemperatureDefault _item;
          final long _tmpBoxId;
          _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final int _tmpTagId;
          _tmpTagId = (int) (_stmt.getLong(_columnIndexOfTagId));
          _item = new ColorTemperatureDefault(_tmpBoxId,_tmpTagId);
          _result.add(_item);
        }
        // An unknown box gives an empty list.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes the box's color temperature defaults and returns the number of removed rows.
  @Override
  public int countTagsByBoxId(final long boxId) {
    final String _sql = "DELETE FROM ColorTemperatureDefault WHERE boxId = ?";
    // Same pattern as countByBoxId: delete inside a write transaction, then return the rows this
    // DELETE changed on the same connection, for example 2 for a box with two links.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }
}
