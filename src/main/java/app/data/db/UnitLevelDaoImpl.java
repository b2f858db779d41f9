/*
 * Keeps level units in the UnitLevel table, keyed by a text id with nullable subDeviceId and level
 * columns, using Room's connection-based API. The constructor prepares a replace-insert, a delete
 * by id, an aborting and an ignoring update, and two upserts, one of which writes the
 * LevelUnitOverview shape into the same table. Writes run through DBUtil.performBlocking inside a
 * transaction, and lookups run read-only. observeById passes its query to the invalidation tracker
 * so its LiveData re-runs after UnitLevel changes. retainUnits builds its SQL per call because its
 * placeholder count depends on the size of the set.
 */
package app.data.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.LevelUnit;
import thermostat.LevelUnitOverview;

/**
 * Each instance is tied to one RoomDatabase, and all adapters are created once in the constructor
 * and shared by the methods.
 */
public final class UnitLevelDaoImpl implements ConfigUnitRepository {
  /**
   * Supplies the connections for blocking calls and the invalidation tracker for observeById.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE keyed by id: inserting an existing id removes the old row and inserts the
   * new one. Both insert and insertAndGetId use it.
   */
  private final EntityInsertAdapter<LevelUnit> __insertAdapterOfLevelUnit;

  /**
   * Deletes by id only. A LevelUnit with a null id binds NULL, and id = NULL matches no row, so
   * nothing is deleted for it.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit> __deletionAdapterOfLevelUnit;

  /**
   * UPDATE OR ABORT used by update: a constraint failure aborts the statement, and inside
   * performBlocking's transaction the whole batch is rolled back.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit> __updateAdapterOfLevelUnit;

  /**
   * UPDATE OR IGNORE variant: a row whose update would break a constraint is skipped without
   * raising an error.
   */
  private final androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit> __updateAdapterOfLevelUnit_1;

  /**
   * Insert-then-update upsert by id for full LevelUnit rows.
   */
  private final androidx.room.EntityUpsertAdapter<LevelUnit> __upsertionAdapterOfLevelUnit;

  /**
   * Upsert for LevelUnitOverview into the same UnitLevel table, where getLevel supplies the level
   * column in place of LevelUnit's getCount.
   */
  private final androidx.room.EntityUpsertAdapter<LevelUnitOverview> __upsertionAdapterOfLevelUnitOverview;

  public UnitLevelDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLevelUnit = new EntityInsertAdapter<LevelUnit>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order fixes the bind indices: getId feeds id, getName feeds subDeviceId and
        // getCount feeds level.
        return "INSERT OR REPLACE INTO `UnitLevel` (`id`,`subDeviceId`,`level`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnit entity) {
        // Every getter can return null, so each one is checked and NULL is bound instead of a
        // value.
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
        if (entity.getCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCount());
        }
      }
    };
    this.__deletionAdapterOfLevelUnit = new androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `UnitLevel` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfLevelUnit = new androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitLevel` SET `id` = ?,`subDeviceId` = ?,`level` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnit entity) {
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
        if (entity.getCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCount());
        }
        // The WHERE id repeats binding 1 from the same entity, so the id in SET always equals the
        // id matched.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    };
    this.__updateAdapterOfLevelUnit_1 = new androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitLevel` SET `id` = ?,`subDeviceId` = ?,`level` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnit entity) {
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
        if (entity.getCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCount());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    };
    this.__upsertionAdapterOfLevelUnit = new androidx.room.EntityUpsertAdapter<LevelUnit>(new EntityInsertAdapter<LevelUnit>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A plain INSERT, so a duplicate id raises the constraint error that makes the upsert
        // adapter run the UPDATE below.
        return "INSERT INTO `UnitLevel` (`id`,`subDeviceId`,`level`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnit entity) {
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
        if (entity.getCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCount());
        }
      }
    }, new androidx.room.EntityDeleteOrUpdateAdapter<LevelUnit>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Runs only after the insert conflicts. It overwrites subDeviceId and level of the row
        // with this id.
        return "UPDATE `UnitLevel` SET `id` = ?,`subDeviceId` = ?,`level` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnit entity) {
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
        if (entity.getCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCount());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
    this.__upsertionAdapterOfLevelUnitOverview = new androidx.room.EntityUpsertAdapter<LevelUnitOverview>(new EntityInsertAdapter<LevelUnitOverview>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Same SQL as the LevelUnit upsert, so overview rows and full rows share one table and one
        // key.
        return "INSERT INTO `UnitLevel` (`id`,`subDeviceId`,`level`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnitOverview entity) {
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
        // getLevel may be null, and then the level column is set to NULL, including on the update
        // path of an existing row.
        if (entity.getLevel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLevel());
        }
      }
    }, new androidx.room.EntityDeleteOrUpdateAdapter<LevelUnitOverview>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `UnitLevel` SET `id` = ?,`subDeviceId` = ?,`level` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LevelUnitOverview entity) {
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
        if (entity.getLevel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLevel());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
  }

  /**
   * No type converters are needed; every column is bound and read as text, a long or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void update(final LevelUnit... level) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the update once per element. Elements whose id matches no row change
      // nothing and raise no error.
      __updateAdapterOfLevelUnit.handleMultiple(_connection, level);
      return null;
    });
  }

  @Override
  public void retainUnits(final Set<String> keepUnitIds) {
    // The SQL is built before entering the database, with one placeholder per element. For
    // {"a","b"} it reads DELETE FROM UnitLevel WHERE id NOT IN (?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM UnitLevel WHERE id NOT IN (");
    // With an empty set, SQLite accepts the empty list, NOT IN () is true for every row, and the
    // whole table is cleared.
    final int _inputSize = keepUnitIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding follows the set's iteration order, which NOT IN does not depend on. A null
        // element makes the test NULL for every unlisted id, so then no row is deleted.
        for (String _item : keepUnitIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LevelUnit findById(final String id) {
    final String _sql = "SELECT * FROM UnitLevel WHERE id = ?";
    // Read-only and outside a transaction, since one SELECT on one table needs no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL is never true, so the result is null.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final LevelUnit _result;
        // Only the first row is read. The adapters treat id as the key, so at most one row is
        // expected, and no match returns null.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Integer _tmpCount;
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null;
          } else {
            // level is nullable and narrowed from long to int, so values beyond the int range
            // would wrap.
            _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          }
          _result = new LevelUnit(_tmpId,_tmpName,_tmpCount);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<LevelUnit> observeById(final String id) {
    final String _sql = "SELECT * FROM UnitLevel WHERE id = ?";
    String[] _tablesUsed = new String[] {"UnitLevel"};
    // Emits null while no row has this id, and re-queries whenever UnitLevel is invalidated, even
    // by writes to other ids.
    return __db.getInvalidationTracker().createLiveData(_tablesUsed, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final LevelUnit _result;
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Integer _tmpCount;
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null;
          } else {
            _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          }
          _result = new LevelUnit(_tmpId,_tmpName,_tmpCount);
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
  public List<LevelUnit> findByGroupId(final String groupId) {
    // Selects units whose subDeviceId belongs to any SubDevice in the given group. The line breaks
    // and spaces inside the string do not affect SQLite.
    final String _sql = "\n"
            + "        SELECT * FROM UnitLevel \n"
            + "        WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)\n"
            + "        ";
    // Read-only but wrapped in a transaction, so the subquery over SubDevice and the outer scan of
    // UnitLevel see the same database state.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null groupId makes groupId = NULL false for every SubDevice, so the list comes back
        // empty.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, groupId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final List<LevelUnit> _result = new ArrayList<LevelUnit>();
        while (_stmt.step()) {
          final LevelUnit _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final Integer _tmpCount;
          if (_stmt.isNull(_columnIndexOfCount)) {
            _tmpCount = null;
          } else {
            _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          }
          _item = new LevelUnit(_tmpId,_tmpName,_tmpCount);
          _result.add(_item);
        }
        // No matching units yield an empty list, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateOverview(final LevelUnitOverview levelUnit) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Single-entity upsert of the overview shape: it inserts a new id, or overwrites subDeviceId
      // and level for an existing one.
      __upsertionAdapterOfLevelUnitOverview.upsert(_connection, levelUnit);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final LevelUnit obj) {
    // Returns the rowid SQLite reports for the insert, not the text id. Under OR REPLACE, an
    // existing id is removed and its row inserted again.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> __insertAdapterOfLevelUnit.insertAndReturnId(_connection, obj));
  }

  @Override
  public void insert(final LevelUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All elements are inserted in one transaction, with OR REPLACE overwriting any existing
      // ids.
      __insertAdapterOfLevelUnit.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final LevelUnit... obj) {
    // Each element is deleted by id inside one transaction. An element with no matching row is
    // skipped.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfLevelUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final LevelUnit... obj) {
    // Same adapter and SQL as delete, so both methods remove only the rows whose ids are passed
    // in.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfLevelUnit.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final LevelUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Inserts each unit, and for any unit whose id already exists, updates that row instead, all
      // in one transaction.
      __upsertionAdapterOfLevelUnit.upsert(_connection, obj);
      return null;
    });
  }
}
