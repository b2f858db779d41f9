package app.data.db;

import androidx.lifecycle.j0_2;
import androidx.room.a0_2;
import androidx.room.e_2;
import androidx.room.f_2;
import androidx.room.g_2;
import androidx.room.util.a_2;
import androidx.room.util.m_2;
import androidx.room.util.q_2;

import app.database.SqliteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.OnOffUnit;
import thermostat.OnOffUnitConfig;
import thermostat.OnOffUnitOverview;

/**
 * Data access for the UnitOnOff table. Entity getters map to columns by position, not by name:
 * getName is subDeviceId, isReady/isTurnedOn is isTurnedOn, isEnabled/isStandbyEnabled is
 * standbyEnabled, getLevel/getStandbyPowerThreshold is standbyPowerThreshold, and
 * getDelay/getStandbyDuration is standbyDuration.
 */
public final class UnitOnOffDao_Impl implements UnitOnOffDao {
  private final a0_2 __db;

  private final f_2<OnOffUnit> __insertionAdapterOfOnOffUnit;

  private final e_2<OnOffUnit> __deletionAdapterOfOnOffUnit;

  private final e_2<OnOffUnit> __updateAdapterOfOnOffUnit;

  private final e_2<OnOffUnit> __updateAdapterOfOnOffUnit_1;

  private final e_2<OnOffUnitConfig> __updateAdapterOfOnOffUnitConfig;

  private final g_2<OnOffUnit> __insertAdapterOfOnOffUnit;

  private final g_2<OnOffUnitOverview> __insertAdapterOfOnOffUnitOverview;

  public UnitOnOffDao_Impl(final a0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnOffUnit = new f_2<OnOffUnit>() {
      @Override
      protected String b() {
        // OR REPLACE makes SQLite delete any row that clashes on a unique key before inserting.
        // Saving an existing id therefore overwrites the whole row instead of failing.
        return "INSERT OR REPLACE INTO `UnitOnOff` (`id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void a(final SqliteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        // Booleans are stored as 0 or 1. The readers below treat any nonzero value as true.
        final int _tmp = entity.isReady() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // A null Integer becomes SQL NULL, not 0, so "unset" stays distinct from zero.
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        if (entity.getDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDelay());
        }
      }
    };
    this.__deletionAdapterOfOnOffUnit = new e_2<OnOffUnit>() {
      @Override
      protected String b() {
        return "DELETE FROM `UnitOnOff` WHERE `id` = ?";
      }

      @Override
      protected void a(final SqliteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfOnOffUnit = new e_2<OnOffUnit>() {
      @Override
      protected String b() {
        // OR ABORT makes a constraint violation roll back this statement and fail the call, unlike
        // the OR IGNORE variants below.
        return "UPDATE OR ABORT `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final SqliteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        final int _tmp = entity.isReady() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        if (entity.getDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDelay());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.z(7, entity.getId());
        }
      }
    };
    this.__updateAdapterOfOnOffUnit_1 = new e_2<OnOffUnit>() {
      @Override
      protected String b() {
        // OR IGNORE skips a row that would break a constraint without reporting an error. The
        // other rows in the same call still go through.
        return "UPDATE OR IGNORE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final SqliteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        final int _tmp = entity.isReady() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        if (entity.getDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDelay());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.z(7, entity.getId());
        }
      }
    };
    // This has the same SQL as the OR IGNORE adapter above but reads OnOffUnitConfig's getters.
    // Binding order still has to match the column list.
    this.__updateAdapterOfOnOffUnitConfig = new e_2<OnOffUnitConfig>() {
      @Override
      protected String b() {
        return "UPDATE OR IGNORE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final SqliteStatement statement,
          final OnOffUnitConfig entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        // isTurnedOn maps to column 3 and isStandbyEnabled to column 4. This is the same order as
        // isReady and isEnabled on OnOffUnit.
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
          statement.z(7, entity.getId());
        }
      }
    };
    // This pairs a plain INSERT with a plain UPDATE on the same id, and both adapters must bind
    // the same columns in the same order. Unlike the OR REPLACE adapter, a clashing insert here is
    // not resolved by deleting the old row.
    this.__insertAdapterOfOnOffUnit = new g_2<OnOffUnit>(new f_2<OnOffUnit>() {
      @Override
      protected String b() {
        return "INSERT INTO `UnitOnOff` (`id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void a(final SqliteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        final int _tmp = entity.isReady() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        if (entity.getDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDelay());
        }
      }
    }, new e_2<OnOffUnit>() {
      @Override
      protected String b() {
        return "UPDATE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ?,`standbyEnabled` = ?,`standbyPowerThreshold` = ?,`standbyDuration` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final SqliteStatement statement, final OnOffUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        final int _tmp = entity.isReady() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        if (entity.getDelay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDelay());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.z(7, entity.getId());
        }
      }
    });
    // The overview writes only id, subDeviceId and isTurnedOn. The standby columns of a newly
    // inserted row are left to the table's defaults, and an update leaves them untouched.
    this.__insertAdapterOfOnOffUnitOverview = new g_2<OnOffUnitOverview>(new f_2<OnOffUnitOverview>() {
      @Override
      protected String b() {
        return "INSERT INTO `UnitOnOff` (`id`,`subDeviceId`,`isTurnedOn`) VALUES (?,?,?)";
      }

      @Override
      protected void a(final SqliteStatement statement,
          final OnOffUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    }, new e_2<OnOffUnitOverview>() {
      @Override
      protected String b() {
        // Placeholder 4 is the WHERE key and repeats the id bound at 1.
        return "UPDATE `UnitOnOff` SET `id` = ?,`subDeviceId` = ?,`isTurnedOn` = ? WHERE `id` = ?";
      }

      @Override
      protected void a(final SqliteStatement statement,
          final OnOffUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.z(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.z(2, entity.getName());
        }
        final int _tmp = entity.isTurnedOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.z(4, entity.getId());
        }
      }
    });
  }

  /**
   * Every unit is written by the OR ABORT update adapter. A constraint violation fails the call
   * instead of skipping the offending unit.
   */
  @Override
  public void updateArray(final OnOffUnit... units) {
    a_2.d(__db, false, true, _connection -> {
      __updateAdapterOfOnOffUnit.d(_connection, units);
      return null;
    });
  }

  /**
   * The long returned comes from the plain INSERT/UPDATE adapter pair, not from the OR REPLACE
   * one.
   */
  @Override
  public long insertAndGetId(final OnOffUnit unit) {
    return a_2.d(__db, false, true, _connection -> __insertAdapterOfOnOffUnit.d(_connection, unit));
  }

  /**
   * Despite the name, this goes through the insert/update adapter pair, so it also writes the
   * three overview columns for an id that is not yet stored.
   */
  @Override
  public void updateOverview(final OnOffUnitOverview unit) {
    a_2.d(__db, false, true, _connection -> {
      __insertAdapterOfOnOffUnitOverview.b(_connection, unit);
      return null;
    });
  }

  /**
   * Returns null when no row has this id. With a null id, "id = NULL" is never true in SQL, so the
   * result is also null.
   */
  @Override
  public OnOffUnit findById(final String id) {
    final String _sql = "SELECT * FROM UnitOnOff WHERE id = ?";
    return a_2.d(__db, true, false, _connection -> {
      final SqliteStatement _stmt = _connection.Q0(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.z(_argIndex, id);
        }
        // Columns are located by name, so the column order of SELECT * does not matter. Renaming a
        // column in the table breaks these lookups.
        final int _cursorIndexOfId = m_2.d(_stmt, "id");
        final int _cursorIndexOfName = m_2.d(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = m_2.d(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = m_2.d(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = m_2.d(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = m_2.d(_stmt, "standbyDuration");
        final OnOffUnit _result;
        // Only the first row is read. Any later rows with the same id are ignored.
        if (_stmt.M0()) {
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.z0(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.z0(_cursorIndexOfName);
          }
          final boolean _tmpIsReady;
          final int _tmp;
          // The stored integer is narrowed to int before the nonzero test. For example, 1 gives
          // true and 0 gives false.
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
            // The (int) cast keeps only the low 32 bits of a stored long, so values outside int
            // range come back changed.
            _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfStandbyPowerThreshold));
          }
          final Integer _tmpDelay;
          if (_stmt.isNull(_cursorIndexOfStandbyDuration)) {
            _tmpDelay = null;
          } else {
            _tmpDelay = (int) (_stmt.getLong(_cursorIndexOfStandbyDuration));
          }
          // Constructor arguments follow the same positional mapping as the write adapters:
          // subDeviceId goes into the name slot.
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
  public j0_2<OnOffUnit> observeById(final String id) {
    final String _sql = "SELECT * FROM UnitOnOff WHERE id = ?";
    // Only UnitOnOff is listed, because this query reads no other table.
    return __db.t().m(new String[] {
        "UnitOnOff"}, false, _connection -> {
      final SqliteStatement _stmt = _connection.Q0(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.z(_argIndex, id);
        }
        final int _cursorIndexOfId = m_2.d(_stmt, "id");
        final int _cursorIndexOfName = m_2.d(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = m_2.d(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = m_2.d(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = m_2.d(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = m_2.d(_stmt, "standbyDuration");
        final OnOffUnit _result;
        if (_stmt.M0()) {
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.z0(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.z0(_cursorIndexOfName);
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

  /**
   * The number of placeholders equals ids.size(), and binding follows the list's iteration order.
   * A null element is bound as NULL, which never matches in an IN list. Duplicate ids do not
   * duplicate rows.
   */
  @Override
  public List<OnOffUnit> findAllById(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UnitOnOff WHERE id IN (");
    final int _inputSize = ids.size();
    // The placeholder count is fixed here, when the SQL is built. The ids list must not change
    // size before the binding loop below runs.
    q_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return a_2.d(__db, true, false, _connection -> {
      final SqliteStatement _stmt = _connection.Q0(_sql);
      try {
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.z(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _cursorIndexOfId = m_2.d(_stmt, "id");
        final int _cursorIndexOfName = m_2.d(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = m_2.d(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = m_2.d(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = m_2.d(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = m_2.d(_stmt, "standbyDuration");
        // Rows come back in whatever order SQLite returns them, not in the order of ids.
        final List<OnOffUnit> _result = new ArrayList<OnOffUnit>();
        while (_stmt.M0()) {
          final OnOffUnit _item_1;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.z0(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.z0(_cursorIndexOfName);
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
    a_2.d(__db, false, true, _connection -> {
      __updateAdapterOfOnOffUnitConfig.c(_connection, status);
      return null;
    });
  }

  /**
   * Matches units whose subDeviceId belongs to a SubDevice in the given group. A null groupId
   * matches nothing, because "groupId = NULL" is never true.
   */
  @Override
  public List<OnOffUnit> findByGroupId(final String groupId) {
    final String _sql = "\n"
            + "        SELECT * FROM UnitOnOff \n"
            + "        WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)\n"
            + "        ";
    return a_2.d(__db, true, true, _connection -> {
      final SqliteStatement _stmt = _connection.Q0(_sql);
      try {
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.z(_argIndex, groupId);
        }
        final int _cursorIndexOfId = m_2.d(_stmt, "id");
        final int _cursorIndexOfName = m_2.d(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = m_2.d(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = m_2.d(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = m_2.d(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = m_2.d(_stmt, "standbyDuration");
        final List<OnOffUnit> _result = new ArrayList<OnOffUnit>();
        while (_stmt.M0()) {
          final OnOffUnit _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.z0(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.z0(_cursorIndexOfName);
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
  public j0_2<List<OnOffUnit>> observeByGroupId(final String groupId) {
    final String _sql = "\n"
            + "        SELECT * FROM UnitOnOff \n"
            + "        WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)\n"
            + "        ";
    // SubDevice is listed alongside UnitOnOff because the subquery reads it. Changes to group
    // membership therefore affect this result as well.
    return __db.t().m(new String[] {"UnitOnOff", "SubDevice"}, true, _connection -> {
      final SqliteStatement _stmt = _connection.Q0(_sql);
      try {
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.z(_argIndex, groupId);
        }
        final int _cursorIndexOfId = m_2.d(_stmt, "id");
        final int _cursorIndexOfName = m_2.d(_stmt, "subDeviceId");
        final int _cursorIndexOfIsTurnedOn = m_2.d(_stmt, "isTurnedOn");
        final int _cursorIndexOfIsStandbyEnabled = m_2.d(_stmt, "standbyEnabled");
        final int _cursorIndexOfStandbyPowerThreshold = m_2.d(_stmt, "standbyPowerThreshold");
        final int _cursorIndexOfStandbyDuration = m_2.d(_stmt, "standbyDuration");
        final List<OnOffUnit> _result = new ArrayList<OnOffUnit>();
        while (_stmt.M0()) {
          final OnOffUnit _item;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.z0(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.z0(_cursorIndexOfName);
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
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM UnitOnOff WHERE id NOT IN (");
    final int _inputSize = ids.size();
    q_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The number of placeholders equals the set size when the SQL is built. The set must not
    // change size between then and the binding loop.
    a_2.d(__db, false, true, _connection -> {
      final SqliteStatement _stmt = _connection.Q0(_sql);
      try {
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.z(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is stepped only once, because a DELETE returns no rows to iterate.
        _stmt.M0();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * All columns are strings, integers or booleans, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
