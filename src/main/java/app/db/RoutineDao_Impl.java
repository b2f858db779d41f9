/*
 * Stores Routine objects in the Routine table and reads them back. Writes and one-off reads block
 * the caller inside DBUtil.performBlocking, while the LiveData and Flow queries watch only the
 * Routine table. The four write adapters bind the same four columns in the same order, and the
 * update forms bind the id a fifth time for the WHERE clause. Every read resolves the four column
 * positions by name and passes each row to __readRoutine, so a column change must be mirrored in
 * the adapters and in that method. SQL with a variable-length list is built before the database
 * call because its placeholder count depends on the argument size.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import app.automation2.Routine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the Routine table (id, boxId, isActive, name). Reads and writes block the
 * calling thread except the LiveData and Flow queries, which re-run when the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoutineDao_Impl implements RoutineDao {
  // Supplies the connections for every blocking call and the invalidation tracker for the LiveData
  // queries.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: on an id conflict the old row is removed and the new one inserted.
  private final EntityInsertAdapter<Routine> __insertAdapterOfRoutine;

  // Keyed on id only; name, boxId and isActive do not affect which row is deleted.
  private final EntityDeleteOrUpdateAdapter<Routine> __deleteAdapterOfRoutine;

  // UPDATE OR ABORT keyed on id; a routine with no matching row changes nothing.
  private final EntityDeleteOrUpdateAdapter<Routine> __updateAdapterOfRoutine;

  // Plain INSERT that falls back to the UPDATE when the id already exists, so the existing row is
  // updated in place.
  private final EntityUpsertAdapter<Routine> __upsertionAdapterOfRoutine;

  // Only builds the adapters; no table is touched until a method runs.
  public RoutineDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRoutine = new EntityInsertAdapter<Routine>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind indexes 1 to 4 used below.
        return "INSERT OR REPLACE INTO `Routine` (`id`,`boxId`,`isActive`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Routine entity) {
        // A null id binds SQL NULL instead of throwing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The box id column is read through the entity's timestamp, which returns boxId.
        statement.bindLong(2, entity.getTimestamp());
        // isActive is a primitive boolean and is stored as 1 or 0, never NULL.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
      }
    };
    this.__deleteAdapterOfRoutine = new EntityDeleteOrUpdateAdapter<Routine>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The single placeholder is the id, bound as NULL when the id is null.
        return "DELETE FROM `Routine` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Routine entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfRoutine = new EntityDeleteOrUpdateAdapter<Routine>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Five placeholders: the four SET columns, then the id for WHERE.
        return "UPDATE OR ABORT `Routine` SET `id` = ?,`boxId` = ?,`isActive` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Routine entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The box id column is read through the entity's timestamp, which returns boxId.
        statement.bindLong(2, entity.getTimestamp());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        // Index 5 repeats the id so the row is matched by the entity's current id.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }
    };
    this.__upsertionAdapterOfRoutine = new EntityUpsertAdapter<Routine>(new EntityInsertAdapter<Routine>() {
      @Override
      @NonNull
      protected String createQuery() {
        // No conflict clause, so a duplicate id raises the constraint error that sends the upsert
        // to the UPDATE below.
        return "INSERT INTO `Routine` (`id`,`boxId`,`isActive`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Routine entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The box id column is read through the entity's timestamp, which returns boxId.
        statement.bindLong(2, entity.getTimestamp());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<Routine>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain UPDATE keyed on id, used only after the INSERT above has conflicted.
        return "UPDATE `Routine` SET `id` = ?,`boxId` = ?,`isActive` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Routine entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // The box id column is read through the entity's timestamp, which returns boxId.
        statement.bindLong(2, entity.getTimestamp());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }
    });
  }

  // Empty because every Routine column is a String, long or boolean that SQLite stores directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Routine... obj) {
    // Writable connection inside a transaction, so several routines are inserted all together or
    // not at all.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertAdapterOfRoutine.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final Routine... obj) {
    // The lambda returns the changed-row count from handleMultiple, and this void method drops it.
    DBUtil.performBlocking(__db, false, true, _connection -> __updateAdapterOfRoutine.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final Routine... obj) {
    // Routines with no matching row are skipped silently.
    DBUtil.performBlocking(__db, false, true, _connection -> __deleteAdapterOfRoutine.handleMultiple(_connection, obj));
  }

  @Override
  public long insertAndGetId(final Routine obj) {
    // Returns the row id Room reports for the upsert; an existing id takes the update path instead
    // of a replace.
    return DBUtil.performBlocking(__db, false, true, _connection -> __upsertionAdapterOfRoutine.upsertAndReturnId(_connection, obj));
  }

  @Override
  public void upsert(final Routine... obj) {
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __upsertionAdapterOfRoutine.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final Routine... obj) {
    // Same delete adapter as delete, so the two calls behave identically.
    DBUtil.performBlocking(__db, false, true, _connection -> __deleteAdapterOfRoutine.handleMultiple(_connection, obj));
  }

  @Override
  public LiveData<List<Routine>> observeRoutines(final long id) {
    final String _sql = "SELECT * FROM Routine WHERE boxId = ?";
    // Outside a transaction (false) because one SELECT is enough; it re-runs whenever the Routine
    // table changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Routine"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, id);
        // Positions are resolved once per run, before stepping, and reused for every row.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Routine> _result = new ArrayList<Routine>();
        while (_stmt.step()) {
          _result.add(__readRoutine(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfIsActive, _cursorIndexOfName));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void replaceRoutines(final long boxId, final Set<String> routineIds) {
    // Deletes every routine of the box whose id is not in routineIds; with an empty set the
    // clause is NOT IN (), which keeps none of them.
    final StringBuilder _stringBuilder = new StringBuilder();
    // IS compares like = for a bound long, because such a value is never NULL.
    _stringBuilder.append("DELETE FROM `Routine` WHERE boxId IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id NOT IN (");
    // Adds one ? per set element after the boxId placeholder.
    StringUtil.appendPlaceholders(_stringBuilder, routineIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // boxId takes index 1, so the set items start at 2: for {"a","b"} the indexes are 2 and 3.
        _stmt.bindLong(1, boxId);
        int _argIndex = 2;
        for (String _item : routineIds) {
          // A null element binds NULL; NOT IN with a NULL in the list is never true, so no row of
          // the box is deleted.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the DELETE; it returns no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Routine findById(final String id) {
    // A null id binds NULL, and id = NULL is never true, so the result is null rather than an
    // error.
    final String _sql = "SELECT * FROM Routine WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final Routine _result;
        // Only the first row is read; with id as the key there is at most one.
        if (_stmt.step()) {
          _result = __readRoutine(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfIsActive, _cursorIndexOfName);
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
  public LiveData<Routine> observeById(final String id) {
    final String _sql = "SELECT * FROM Routine WHERE id = ?";
    // LiveData form of findById; it emits null while no routine has the id and re-runs on every
    // Routine change.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Routine"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final Routine _result;
        if (_stmt.step()) {
          _result = __readRoutine(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfIsActive, _cursorIndexOfName);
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
  public List<Routine> findByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM Routine WHERE id IN (");
    // An empty list gives IN (), which matches nothing and returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : ids) {
          // A null element binds NULL, and it matches no row because id = NULL is never true.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Routine> _result = new ArrayList<Routine>();
        while (_stmt.step()) {
          _result.add(__readRoutine(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfIsActive, _cursorIndexOfName));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Routine> findByBoxId(final long id) {
    // Returns an empty list when the box has no routines, never null.
    final String _sql = "SELECT * FROM Routine WHERE boxId = ?";
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, id);
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Routine> _result = new ArrayList<Routine>();
        while (_stmt.step()) {
          _result.add(__readRoutine(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfIsActive, _cursorIndexOfName));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<Routine>> observeByBoxId(final long id) {
    final String _sql = "SELECT * FROM Routine WHERE boxId = ?";
    // Flow outside a transaction (false), re-queried whenever the Routine table changes, like
    // observeRoutines.
    return FlowUtil.createFlow(__db, false, new String[] {"Routine"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, id);
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Routine> _result = new ArrayList<Routine>();
        while (_stmt.step()) {
          _result.add(__readRoutine(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfIsActive, _cursorIndexOfName));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reads one row at the given positions. The id and name come back null when the column holds
  // NULL, boxId is read as stored, and isActive is true for any non-zero value. Every query in
  // this class reads rows through this method.
  private Routine __readRoutine(final SQLiteStatement _stmt, final int _cursorIndexOfId,
      final int _cursorIndexOfBoxId, final int _cursorIndexOfIsActive, final int _cursorIndexOfName) {
    final String _tmpId;
    if (_stmt.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _stmt.getText(_cursorIndexOfId);
    }
    final long _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
    // Narrows to int before comparing with 0, so only the low 32 bits of the stored value decide
    // the flag.
    final boolean _tmpIsActive = ((int) (_stmt.getLong(_cursorIndexOfIsActive))) != 0;
    final String _tmpName;
    if (_stmt.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = _stmt.getText(_cursorIndexOfName);
    }
    return new Routine(_tmpId, _tmpBoxId, _tmpIsActive, _tmpName);
  }
}
