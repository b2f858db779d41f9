/*
 * Reads and writes OnOffUnit rows in the SQLite table UnitOnOff through Room, storing booleans as
 * 1 or 0 and null integers as NULL. The constructor builds the statement adapters: a
 * replace-on-conflict insert, abort and ignore updates, a delete by id, and two insert-then-update
 * upserts. Each write method hands its entities to one of these adapters inside
 * DBUtil.performBlocking on the shared database, and every write runs in a transaction. Read
 * methods prepare a SELECT, bind their arguments and look up column indexes by name. They then map
 * each row to a new OnOffUnit and close the statement in a finally block. The two observe methods
 * wrap the same queries in LiveData from the invalidation tracker, so the query runs again when a
 * listed table changes.
 */
package app.data.db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.OnOffUnit;
import thermostat.OnOffUnitConfig;
import thermostat.OnOffUnitOverview;

/**
 * Data access for the UnitOnOff table. Entity getters map to columns by position, not by name:
 * getName is subDeviceId, isSwitchedOn/isTurnedOn is isTurnedOn, isStandbyEnabled is
 * standbyEnabled, getStandbyThreshold/getStandbyPowerThreshold is standbyPowerThreshold, and
 * getStandbyDelay/getStandbyDuration is standbyDuration.
 */
public final class UnitOnOffDao_Impl implements ListUnitRepository {
  /**
   * Shared database handle: every method reaches SQLite through it, either via
   * DBUtil.performBlocking or via its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert. OR REPLACE means a row that clashes with an existing one on a unique or
   * primary-key constraint is removed and written again from the entity, so all six columns take
   * the entity's values instead of the insert failing.
   */
  private final EntityInsertAdapter<OnOffUnit> __insertionAdapterOfOnOffUnit;

  /**
   * Matches on id only, so the other fields of the passed entity play no part in which row is
   * removed.
   */
  private final EntityDeleteOrUpdateAdapter<OnOffUnit> __deletionAdapterOfOnOffUnit;

  /**
   * Used by update. OR ABORT makes a constraint violation throw. Because update runs inside a
   * transaction, the units already updated in the same call are rolled back as well.
   */
  private final EntityDeleteOrUpdateAdapter<OnOffUnit> __updateAdapterOfOnOffUnit;

  /**
   * Binds exactly like the update adapter; only the conflict clause differs. OR IGNORE skips a row
   * whose new values would break a constraint, instead of throwing.
   */
  private final EntityDeleteOrUpdateAdapter<OnOffUnit> __updateAdapterOfOnOffUnit_1;

  /**
   * Used by updateConfig. It writes all six columns from an OnOffUnitConfig and keeps the row
   * unchanged on a constraint clash.
   */
  private final EntityDeleteOrUpdateAdapter<OnOffUnitConfig> __updateAdapterOfOnOffUnitConfig;

  /**
   * Used by upsert and insertAndGetId. It pairs a plain INSERT with an UPDATE keyed by id: the
   * insert is tried first, and when it fails on a uniqueness conflict the update runs for the same
   * entity.
   */
  private final EntityUpsertAdapter<OnOffUnit> __insertAdapterOfOnOffUnit;

  /**
   * Used by updateOverview. It is the same insert-then-update pairing, but it names only id,
   * subDeviceId and isTurnedOn.
   */
  private final EntityUpsertAdapter<OnOffUnitOverview> __insertAdapterOfOnOffUnitOverview;

  /**
   * Creates all adapters when the DAO is built, so each method only picks one; none of them
   * touches the database until a method passes it a connection.
   */
  public UnitOnOffDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnOffUnit = new EntityInsertAdapter<OnOffUnit>() {
      @Override
      protected String createQuery() {
        // The column list fixes the bind positions used below: 1 id, 2 subDeviceId, 3 isTurnedOn,
        // 4 standbyEnabled, 5 standbyPowerThreshold, 6 standbyDuration. Reordering one side
        // without the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `UnitOnOff` (`id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final OnOffUnit entity) {
        // A null id is bound as SQL NULL rather than failing here, which leaves it to the table's
        // constraints to accept or reject the row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // turn any non-zero value back into true.
        final int _tmp = entity.isSwitchedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isStandbyEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // A null threshold is stored as NULL, not 0, so the readers can return it as null again;
        // the same holds for the delay in column 6.
        if (entity.getStandbyThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStandbyThreshold());
        }
        if (entity.getStandbyDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStandbyDelay());
        }
      }
    };
    this.__deletionAdapterOfOnOffUnit = new EntityDeleteOrUpdateAdapter<OnOffUnit>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitOnOff` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final OnOffUnit entity) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a unit deletes
        // nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfOnOffUnit = new EntityDeleteOrUpdateAdapter<OnOffUnit>() {
      @Override
      protected String createQuery() {
        // The id is bound both as the new value (position 1) and as the WHERE key (position 7)
        // from the same getter. So the key is rewritten to itself and cannot change through this
        // statement, and a unit whose id has no row updates nothing without an error.
        return "UPDATE OR ABORT `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isSwitchedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isStandbyEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getStandbyThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStandbyThreshold());
        }
        if (entity.getStandbyDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStandbyDelay());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getId());
        }
      }
    };
    this.__updateAdapterOfOnOffUnit_1 = new EntityDeleteOrUpdateAdapter<OnOffUnit>() {
      @Override
      protected String createQuery() {
        // Same column order and bindings as the OR ABORT statement above, with position 7 again
        // taking the id as the key.
        return "UPDATE OR IGNORE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isSwitchedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isStandbyEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getStandbyThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStandbyThreshold());
        }
        if (entity.getStandbyDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStandbyDelay());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getId());
        }
      }
    };
    this.__updateAdapterOfOnOffUnitConfig = new EntityDeleteOrUpdateAdapter<OnOffUnitConfig>() {
      @Override
      protected String createQuery() {
        // Every column is overwritten from the config object. A config carrying a null threshold
        // or duration therefore clears that column to NULL rather than keeping the stored value.
        return "UPDATE OR IGNORE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final OnOffUnitConfig entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // isTurnedOn maps to column 3 and isStandbyEnabled to column 4. This is the same order as
        // isSwitchedOn and isStandbyEnabled on OnOffUnit.
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isStandbyEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getStandbyPowerThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStandbyPowerThreshold());
        }
        if (entity.getStandbyDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStandbyDuration());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getId());
        }
      }
    };
    // The first adapter is tried per entity, and the second runs only when the insert hits a
    // uniqueness conflict.
    this.__insertAdapterOfOnOffUnit = new EntityUpsertAdapter<OnOffUnit>(new EntityInsertAdapter<OnOffUnit>() {
      @Override
      protected String createQuery() {
        // No OR clause here: the insert has to fail on a conflict so that the upsert can fall back
        // to the update below.
        return "INSERT INTO `UnitOnOff` (`id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isSwitchedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isStandbyEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getStandbyThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStandbyThreshold());
        }
        if (entity.getStandbyDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStandbyDelay());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<OnOffUnit>() {
      @Override
      protected String createQuery() {
        // Fallback update with no conflict clause; as in the other updates, position 7 repeats the
        // id as the WHERE key.
        return "UPDATE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isSwitchedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isStandbyEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getStandbyThreshold() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getStandbyThreshold());
        }
        if (entity.getStandbyDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStandbyDelay());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getId());
        }
      }
    });
    this.__insertAdapterOfOnOffUnitOverview = new EntityUpsertAdapter<OnOffUnitOverview>(new EntityInsertAdapter<OnOffUnitOverview>() {
      @Override
      protected String createQuery() {
        // On a fresh insert the three standby columns are not named, so they take whatever the
        // table defines for them.
        return "INSERT INTO `UnitOnOff` (`id`,`subDeviceId`,`isTurnedOn`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final OnOffUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    }, new EntityDeleteOrUpdateAdapter<OnOffUnitOverview>() {
      @Override
      protected String createQuery() {
        // On the update path the standby columns keep their stored values, so a switch-state
        // change cannot reset standby settings. Example: a row with threshold 50 and isTurnedOn 1,
        // upserted with isTurnedOn false, ends with threshold 50 and isTurnedOn 0.
        return "UPDATE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final OnOffUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // Position 4 is the WHERE key and takes the same id as position 1, so the id column never
        // changes here either.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
  }

  @Override
  public void update(final OnOffUnit... units) {
    // The arguments are read-only false and in-transaction true. All units are updated in one
    // transaction, and an exception from any of them rolls back the earlier ones in the same call.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __updateAdapterOfOnOffUnit.handleMultiple(_connection, units);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final OnOffUnit unit) {
    // Upserts a single unit and returns the long the adapter reports. Since id is a text column,
    // this number is SQLite's internal row id from the insert path, not the unit's id string.
    return DBUtil.performBlocking(__db, false, true, _connection -> __insertAdapterOfOnOffUnit.upsertAndReturnId(_connection, unit));
  }

  @Override
  public void updateOverview(final OnOffUnitOverview unit) {
    DBUtil.performBlocking(__db, false, true, _connection -> {
      // Only the overview's three fields come from the caller, whether the row is created or
      // updated.
      __insertAdapterOfOnOffUnitOverview.upsert(_connection, unit);
      return null;
    });
  }

  @Override
  public OnOffUnit findById(final String id) {
    // SELECT * returns the table's columns, which are then found by name below rather than assumed
    // by position.
    final String _sql = "SELECT * FROM UnitOnOff WHERE id = ?";
    // Read-only and without a transaction: a single statement on one table.
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL never matches, so the method then returns null.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // getColumnIndexOrThrow throws if the result has no such column, rather than reading from
        // a wrong index.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyDuration");
        final OnOffUnit _result;
        // Only the first row is read. When step() finds none, the result is null, so callers have
        // to handle a missing unit.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final boolean _tmpIsReady;
          final int _tmp;
          // The stored 1 or 0 is read as a long, narrowed to int and compared with 0. Any non-zero
          // value reads as true, and a NULL here converts to 0 and so reads as false.
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTurnedOn));
          _tmpIsReady = _tmp != 0;
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsStandbyEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final Integer _tmpLevel;
          if (_stmt.isNull(_cursorIndexOfStandbyPowerThreshold)) {
            _tmpLevel = null;
          } else {
            // The int cast keeps only the low 32 bits, so a stored 2147483648 comes back as
            // -2147483648; NULL stays null rather than becoming 0.
            _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfStandbyPowerThreshold));
          }
          final Integer _tmpDelay;
          if (_stmt.isNull(_cursorIndexOfStandbyDuration)) {
            _tmpDelay = null;
          } else {
            _tmpDelay = (int) (_stmt.getLong(_cursorIndexOfStandbyDuration));
          }
          _result = new OnOffUnit(_tmpId,_tmpName,_tmpIsReady,_tmpIsEnabled,_tmpLevel,_tmpDelay);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally, so the statement is released even when a column lookup or step
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<OnOffUnit> observeById(final String id) {
    final String _sql = "SELECT * FROM UnitOnOff WHERE id = ?";
    // The LiveData runs this query again whenever a write invalidates UnitOnOff; the false
    // argument runs each evaluation outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "UnitOnOff"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyDuration");
        final OnOffUnit _result;
        // As in findById, a missing row yields null, so observers receive null once the unit's row
        // is gone.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final boolean _tmpIsReady;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTurnedOn));
          _tmpIsReady = _tmp != 0;
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsStandbyEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final Integer _tmpLevel;
          if (_stmt.isNull(_cursorIndexOfStandbyPowerThreshold)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfStandbyPowerThreshold));
          }
          final Integer _tmpDelay;
          if (_stmt.isNull(_cursorIndexOfStandbyDuration)) {
            _tmpDelay = null;
          } else {
            _tmpDelay = (int) (_stmt.getLong(_cursorIndexOfStandbyDuration));
          }
          _result = new OnOffUnit(_tmpId,_tmpName,_tmpIsReady,_tmpIsEnabled,_tmpLevel,_tmpDelay);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<OnOffUnit> findAllById(final List<String> ids) {
    // The SQL is built before the database block because the number of placeholders depends on the
    // list size. For example, three ids give IN (?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UnitOnOff WHERE id IN (");
    // A null list throws NullPointerException here, before any database work. An empty list gives
    // IN (), which SQLite treats as matching nothing, so the result is an empty list.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binds one placeholder per element in list order. A null element binds NULL and matches
        // no row, and a duplicated id still yields its row only once.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyDuration");
        // Rows arrive in the order SQLite returns them, not in the order of ids, and ids with no
        // row are simply absent from the list.
        final List<OnOffUnit> _result = new ArrayList<OnOffUnit>();
        while (_stmt.step()) {
          final OnOffUnit _item_1;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final boolean _tmpIsReady;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTurnedOn));
          _tmpIsReady = _tmp != 0;
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsStandbyEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final Integer _tmpLevel;
          if (_stmt.isNull(_cursorIndexOfStandbyPowerThreshold)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfStandbyPowerThreshold));
          }
          final Integer _tmpDelay;
          if (_stmt.isNull(_cursorIndexOfStandbyDuration)) {
            _tmpDelay = null;
          } else {
            _tmpDelay = (int) (_stmt.getLong(_cursorIndexOfStandbyDuration));
          }
          _item_1 = new OnOffUnit(_tmpId,_tmpName,_tmpIsReady,_tmpIsEnabled,_tmpLevel,_tmpDelay);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateConfig(final OnOffUnitConfig status) {
    // A single update inside a transaction. With OR IGNORE, a constraint clash leaves the row
    // unchanged and throws nothing, and an id with no row changes nothing.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __updateAdapterOfOnOffUnitConfig.handle(_connection, status);
      return null;
    });
  }

  @Override
  public List<OnOffUnit> findByGroupId(final String groupId) {
    // The subquery collects the SubDevice ids of the group, and a unit is kept when its
    // subDeviceId is among them. A unit whose subdevice belongs to another group, or has no
    // SubDevice row, is left out.
    final String _sql = "\n"
            + "        SELECT * FROM UnitOnOff \n"
            + "        WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)\n"
            + "        ";
    // Read-only, but with the in-transaction flag set to true, unlike the single-table reads
    // above.
    return DBUtil.performBlocking(__db, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null groupId binds NULL, groupId = NULL matches no SubDevice, and the method returns
        // an empty list.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, groupId);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyDuration");
        final List<OnOffUnit> _result = new ArrayList<OnOffUnit>();
        while (_stmt.step()) {
          final OnOffUnit _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final boolean _tmpIsReady;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTurnedOn));
          _tmpIsReady = _tmp != 0;
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsStandbyEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final Integer _tmpLevel;
          if (_stmt.isNull(_cursorIndexOfStandbyPowerThreshold)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfStandbyPowerThreshold));
          }
          final Integer _tmpDelay;
          if (_stmt.isNull(_cursorIndexOfStandbyDuration)) {
            _tmpDelay = null;
          } else {
            _tmpDelay = (int) (_stmt.getLong(_cursorIndexOfStandbyDuration));
          }
          _item = new OnOffUnit(_tmpId,_tmpName,_tmpIsReady,_tmpIsEnabled,_tmpLevel,_tmpDelay);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<OnOffUnit>> observeByGroupId(final String groupId) {
    final String _sql = "\n"
            + "        SELECT * FROM UnitOnOff \n"
            + "        WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)\n"
            + "        ";
    // Watches both UnitOnOff and SubDevice because the subquery reads SubDevice. Moving a
    // subdevice into or out of the group changes the result without any write to UnitOnOff. The
    // true flag runs each evaluation in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UnitOnOff", "SubDevice"}, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, groupId);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "standbyDuration");
        final List<OnOffUnit> _result = new ArrayList<OnOffUnit>();
        while (_stmt.step()) {
          final OnOffUnit _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final boolean _tmpIsReady;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTurnedOn));
          _tmpIsReady = _tmp != 0;
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsStandbyEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final Integer _tmpLevel;
          if (_stmt.isNull(_cursorIndexOfStandbyPowerThreshold)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfStandbyPowerThreshold));
          }
          final Integer _tmpDelay;
          if (_stmt.isNull(_cursorIndexOfStandbyDuration)) {
            _tmpDelay = null;
          } else {
            _tmpDelay = (int) (_stmt.getLong(_cursorIndexOfStandbyDuration));
          }
          _item = new OnOffUnit(_tmpId,_tmpName,_tmpIsReady,_tmpIsEnabled,_tmpLevel,_tmpDelay);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every unit whose id is not in the given set.
  @Override
  public void retainUnits(final Set<String> ids) {
    // Built before the database block, like findAllById, because the placeholder count follows the
    // set size.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM UnitOnOff WHERE id NOT IN (");
    // An empty set gives NOT IN (), which is true for every row, so every unit is deleted. Each
    // element also becomes one bound parameter, so a very large set can exceed SQLite's limit on
    // host parameters and fail at prepare.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // If the set contains null, NOT IN evaluates to NULL instead of true for ids outside the
        // set, so no row is deleted at all. With non-null ids the set's iteration order does not
        // affect the result.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // step() runs the delete once; the number of rows removed is neither read nor returned.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Empty because every column is text, an integer or a boolean, and the adapters and readers
   * convert these inline without any type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final OnOffUnit... obj) {
    // Goes through the OR REPLACE adapter, so inserting a unit whose id already exists overwrites
    // that row instead of throwing. All units of one call share a transaction.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfOnOffUnit.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final OnOffUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes each unit by id inside one transaction; a unit with no matching row is skipped
      // without error.
      __deletionAdapterOfOnOffUnit.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final OnOffUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Upserts each unit in turn within one transaction. New ids are inserted and existing ones
      // are updated in place, whereas insert removes the clashing row and writes it again.
      __insertAdapterOfOnOffUnit.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final OnOffUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes only the passed units, each matched by id, through the same deletion adapter as
      // delete; rows that are not passed stay in the table.
      __deletionAdapterOfOnOffUnit.handleMultiple(_connection, obj);
      return null;
    });
  }
}
