/*
 * Stores links between template ids and routine ids in the TemplateRoutineJoin table, and reads
 * back the Routine rows linked to one template. The constructor builds five statement adapters.
 * Each adapter pairs fixed SQL text with a bind step that writes the entity's two string ids into
 * the numbered parameters. Each public method makes one DBUtil.performBlocking call on the shared
 * RoomDatabase, which runs inside a transaction. The call hands its connection either to an
 * adapter or to a statement prepared inline. The only state is the database and the final
 * adapters, so callers need no set order beyond constructing the DAO with a database.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.automation2.Routine;
import app.automation2.TemplateRoutineJoin;

import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateRoutineDao implements TemplateUnitDao {
  // Every method borrows its connection from this database through DBUtil.performBlocking; the
  // adapters keep only SQL text and bind logic, never a connection.
  private final RoomDatabase __db;

  // Backs insert(); because it uses INSERT OR REPLACE, a new link that clashes with an existing
  // row on a unique key replaces that row instead of failing.
  private final EntityInsertAdapter<TemplateRoutineJoin> __insertAdapterOfTemplateRoutineJoin;

  private final EntityDeleteOrUpdateAdapter<TemplateRoutineJoin> __deleteAdapterOfTemplateRoutineJoin;

  private final EntityDeleteOrUpdateAdapter<TemplateRoutineJoin> __updateOrAbortAdapterOfTemplateRoutineJoin;

  private final EntityDeleteOrUpdateAdapter<TemplateRoutineJoin> __updateOrIgnoreAdapterOfTemplateRoutineJoin;

  private final EntityUpsertAdapter<TemplateRoutineJoin> __upsertionAdapterOfTemplateRoutineJoin;

  public TemplateRoutineDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemplateRoutineJoin = new EntityInsertAdapter<TemplateRoutineJoin>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TemplateRoutineJoin` (`templateId`,`routineId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TemplateRoutineJoin entity) {
        // A null id binds SQL NULL rather than text; parameter 1 is templateId and 2 is routineId,
        // matching the column list order.
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRoutineId());
        }
      }
    };
    // Matches on both ids at once; SQL NULL never equals anything, so an entity with either id
    // null deletes no row.
    this.__deleteAdapterOfTemplateRoutineJoin = new EntityDeleteOrUpdateAdapter<TemplateRoutineJoin>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `TemplateRoutineJoin` WHERE `templateId` = ? AND `routineId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TemplateRoutineJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRoutineId());
        }
      }
    };
    // Parameters 1–2 are the new values and 3–4 the WHERE key, all read from the same entity, so a
    // row is only found when it already holds these exact ids and is then rewritten with them.
    this.__updateOrAbortAdapterOfTemplateRoutineJoin = new EntityDeleteOrUpdateAdapter<TemplateRoutineJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `TemplateRoutineJoin` SET `templateId` = ?,`routineId` = ? WHERE `templateId` = ? AND `routineId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TemplateRoutineJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRoutineId());
        }
        // Binds the same two getters again as the key, in the order the WHERE clause names them.
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRoutineId());
        }
      }
    };
    this.__updateOrIgnoreAdapterOfTemplateRoutineJoin = new EntityDeleteOrUpdateAdapter<TemplateRoutineJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `TemplateRoutineJoin` SET `templateId` = ?,`routineId` = ? WHERE `templateId` = ? AND `routineId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TemplateRoutineJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRoutineId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRoutineId());
        }
      }
    };
    // Pairs a plain INSERT with an UPDATE: Room tries the insert first and, when it fails on a
    // unique constraint, runs the update for that same entity.
    this.__upsertionAdapterOfTemplateRoutineJoin = new EntityUpsertAdapter<>(new EntityInsertAdapter<TemplateRoutineJoin>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `TemplateRoutineJoin` (`templateId`,`routineId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TemplateRoutineJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRoutineId());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateRoutineJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE `TemplateRoutineJoin` SET `templateId` = ?,`routineId` = ? WHERE `templateId` = ? AND `routineId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TemplateRoutineJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRoutineId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getRoutineId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRoutineId());
        }
      }
    });
  }

  // Empty because both columns bind as plain text, so no type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Expects a connection that is already inside the caller's transaction, and returns the id that
  // the upsert adapter reports.
  private Long upsertInTransaction(final TemplateRoutineJoin templateRoutineJoin,
      final SQLiteConnection _connection) {
    return __upsertionAdapterOfTemplateRoutineJoin.upsertAndReturnId(_connection,
        templateRoutineJoin);
  }

  // Goes through the upsert adapter rather than the INSERT OR REPLACE adapter, so a clashing row
  // is updated rather than replaced; the arguments false, true request a writable connection
  // inside a transaction.
  @Override
  public long insertAndGetId(final TemplateRoutineJoin templateRoutineJoin) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return upsertInTransaction(templateRoutineJoin, _connection);
    });
  }

  @Override
  public void removeByTemplateId(final String templateId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every link for the template, whatever its routine; a null templateId binds NULL,
      // and templateId=NULL matches no row, so nothing is removed.
      final String _sql = "DELETE FROM TemplateRoutineJoin WHERE templateId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (templateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, templateId);
        }
        // One step runs the DELETE. The lambda returns null only because performBlocking needs a
        // value.
        _stmt.step();
        return null;
      } finally {
        // The statement is closed in finally, so it is released even when binding or stepping
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<Routine> findByTemplateId(final String templateId) {
    // Passes true, true, a read-only connection in a transaction, since this query only selects.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // The inner join keeps only routines that have a link row for this template. For example,
      // links (t1,r1), (t1,r2) and (t2,r1) with templateId t1 yield routines r1 and r2, and an
      // unknown template yields an empty list.
      final String _sql = "\n           SELECT * FROM `Routine`\n           INNER JOIN TemplateRoutineJoin\n           ON `Routine`.id=TemplateRoutineJoin.routineId\n           WHERE TemplateRoutineJoin.templateId=?\n           ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (templateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, templateId);
        }
        // Indices are resolved by name once, before stepping; a missing column throws instead of
        // reading from the wrong slot.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Routine> _result = new ArrayList<Routine>();
        while (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final long _tmpBoxId;
          // boxId is read straight as a long, with no null check, unlike the two text columns.
          _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final boolean _tmpIsActive;
          final int _tmp;
          // isActive is stored as an integer: 0 gives false, and any other value such as 1 gives
          // true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          // Rows are added in the order SQLite returns them; the query has no ORDER BY, so that
          // order is not fixed.
          _result.add(new Routine(_tmpId,_tmpBoxId,_tmpIsActive,_tmpName));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final TemplateRoutineJoin... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All entities go through one prepared statement in the same transaction, so an exception
      // part-way rolls back the rows already written by this call.
      __insertAdapterOfTemplateRoutineJoin.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TemplateRoutineJoin... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // With OR ABORT, a constraint conflict throws, which ends the transaction and undoes every
      // entity updated earlier in this call.
      __updateOrAbortAdapterOfTemplateRoutineJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final TemplateRoutineJoin... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplateRoutineJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final TemplateRoutineJoin... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted, or updated when its insert hits a unique constraint, all within
      // one transaction.
      __upsertionAdapterOfTemplateRoutineJoin.upsert(_connection, obj);
      return null;
    });
  }

  // Uses the same delete adapter as delete(), so it removes only the rows matching the given
  // entities, not the whole table.
  @Override
  public void deleteAll(final TemplateRoutineJoin... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplateRoutineJoin.handleMultiple(_connection, obj);
      return null;
    });
  }
}
