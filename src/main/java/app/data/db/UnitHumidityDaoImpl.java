/*
 * Stores and reads UnitHumidity rows (id, subDeviceId, relative_humidity) for the
 * OverviewOnlyRepository interface. It maps them to HumidityUnit and writes them from
 * HumidityUnitOverview. The subDeviceId column is written from getName() and read back into the
 * second HumidityUnit constructor argument. Humidity is a nullable Integer on every path, so NULL
 * survives a write and read round trip. Writes run through DBUtil.performBlocking in a transaction
 * with adapters built once in the constructor. findById and observeById share one SELECT by id,
 * and retainUnits deletes every row whose id is not in a given set.
 */
package app.data.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.HumidityUnit;
import thermostat.HumidityUnitOverview;

/**
 * The class holds no state beyond the database handle and the adapters set in the constructor.
 */
public final class UnitHumidityDaoImpl implements OverviewOnlyRepository {
  private final RoomDatabase database;

  /**
   * Serves insert and insertAndGetId. OR REPLACE swaps out a row with a conflicting unique key
   * instead of failing.
   */
  private final EntityInsertAdapter<HumidityUnit> insertOrReplaceAdapter;

  /**
   * Keyed on id only. Shared by delete and deleteAll.
   */
  private final EntityDeleteOrUpdateAdapter<HumidityUnit> deleteAdapter;

  /**
   * Used by update. A constraint failure throws and ends the call's transaction without
   * committing.
   */
  private final EntityDeleteOrUpdateAdapter<HumidityUnit> updateAbortAdapter;

  /**
   * With OR IGNORE, an update that would break a constraint is skipped without an error.
   */
  private final EntityDeleteOrUpdateAdapter<HumidityUnit> updateIgnoreAdapter;

  /**
   * Backs upsert(HumidityUnit...).
   */
  private final EntityUpsertAdapter<HumidityUnit> upsertAdapter;

  /**
   * Backs updateOverview. It reads humidity from getRelativeHumidity() rather than getHumidity(),
   * and writes to the same column.
   */
  private final EntityUpsertAdapter<HumidityUnitOverview> upsertAdapter2;

  /**
   * The adapters are created once per DAO instance.
   */
  public UnitHumidityDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertOrReplaceAdapter = new EntityInsertAdapter<HumidityUnit>() {
      @Override
      protected String createQuery() {
        // Three parameters in column order, so the bind below uses indexes 1 to 3.
        return "INSERT OR REPLACE INTO `UnitHumidity` (`id`,`subDeviceId`,`relative_humidity`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // getName() feeds the subDeviceId column. findById returns that value as the second
        // constructor argument.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // The relative_humidity column is filled from getHumidity(). A null value is stored as
        // NULL instead of being unboxed, which would throw.
        if (entity.getHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getHumidity());
        }
      }
    };
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<HumidityUnit>() {
      @Override
      protected String createQuery() {
        // A null id binds NULL, which matches no row, so nothing is deleted for it.
        return "DELETE FROM `UnitHumidity` WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.updateAbortAdapter = new EntityDeleteOrUpdateAdapter<HumidityUnit>() {
      @Override
      protected String createQuery() {
        // The id appears twice, as SET parameter 1 and WHERE parameter 4. Both come from the same
        // getter, so the key never changes.
        return "UPDATE OR ABORT `UnitHumidity` SET `id` = ?,`subDeviceId` = ?,`relative_humidity` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnit entity) {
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
        if (entity.getHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getHumidity());
        }
        // The WHERE lookup uses the entity's current id. With no matching row, the update affects
        // nothing and raises no error.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    };
    this.updateIgnoreAdapter = new EntityDeleteOrUpdateAdapter<HumidityUnit>() {
      @Override
      protected String createQuery() {
        // Binds exactly like the ABORT variant. Only the conflict rule differs.
        return "UPDATE OR IGNORE `UnitHumidity` SET `id` = ?,`subDeviceId` = ?,`relative_humidity` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnit entity) {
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
        if (entity.getHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getHumidity());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    };
    // INSERT/UPDATE pair that EntityUpsertAdapter combines into an upsert keyed on id.
    this.upsertAdapter = new EntityUpsertAdapter<HumidityUnit>(new EntityInsertAdapter<HumidityUnit>() {
      @Override
      protected String createQuery() {
        // There is no conflict clause, so a duplicate id raises the error that makes
        // EntityUpsertAdapter run the UPDATE below instead.
        return "INSERT INTO `UnitHumidity` (`id`,`subDeviceId`,`relative_humidity`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnit entity) {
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
        if (entity.getHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getHumidity());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<HumidityUnit>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitHumidity` SET `id` = ?,`subDeviceId` = ?,`relative_humidity` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnit entity) {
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
        if (entity.getHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getHumidity());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
    this.upsertAdapter2 = new EntityUpsertAdapter<HumidityUnitOverview>(new EntityInsertAdapter<HumidityUnitOverview>() {
      @Override
      protected String createQuery() {
        // Same column list as the HumidityUnit insert, so an overview row reads back as an
        // ordinary HumidityUnit.
        return "INSERT INTO `UnitHumidity` (`id`,`subDeviceId`,`relative_humidity`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnitOverview entity) {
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
        // A null relative humidity is stored as NULL. Unboxing it for bindLong would throw.
        if (entity.getRelativeHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRelativeHumidity());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<HumidityUnitOverview>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitHumidity` SET `id` = ?,`subDeviceId` = ?,`relative_humidity` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, HumidityUnitOverview entity) {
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
        if (entity.getRelativeHumidity() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRelativeHumidity());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getId());
        }
      }
    });
  }

  @Override
  public void retainUnits(final Set<String> keepIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Placeholders are counted from keepIds.size() now. For three ids the SQL ends NOT IN (?,?,?).
    _stringBuilder.append("DELETE FROM UnitHumidity WHERE id NOT IN (");
    // An empty set produces NOT IN (), which SQLite accepts as an empty list, so the table is
    // emptied.
    StringUtil.appendPlaceholders(_stringBuilder, keepIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(database, false, true, (__db) -> {
          final SQLiteStatement _stmt = __db.prepare(_sql);
          try {
            int _argIndex = 1;
            // Binds one value per placeholder in iteration order. keepIds must keep the same size
            // and order between building the SQL and binding.
            for (String id : keepIds) {
              // A null element makes NOT IN evaluate to NULL for every unlisted id, so no row is
              // deleted in that call.
              if (id == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, id);
              }
              _argIndex++;
            }
            // A single step runs the DELETE, since it yields no result rows.
            _stmt.step();
            return null;
          } finally {
            // The statement is released whether or not the delete throws.
            _stmt.close();
          }
        });
  }

  /**
   * Runs the overview upsert inside one DBUtil.d call, so the insert-or-update pair is applied for
   * this single item.
   */
  @Override
  public void updateOverview(final HumidityUnitOverview items) {
    DBUtil.performBlocking(database, false, true, (__db) -> {
          upsertInternal(items, __db);
          return null;
        });
  }

  @Override
  public HumidityUnit findById(final String id) {
    // Runs read-only without a transaction. The result is null when no row has this id, and also
    // for a null id.
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
          final String _sql = "SELECT * FROM UnitHumidity WHERE id = ?";
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (id == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, id);
            }
            // Columns are found by name because SELECT * gives no fixed order.
            // getColumnIndexOrThrow throws if a column is missing.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            final int _columnIndexOfRelativeHumidity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relative_humidity");
            final HumidityUnit _result;
            // Only the first row is examined.
            if (_stmt.step()) {
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              final String _tmpSubDeviceId;
              if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                _tmpSubDeviceId = null;
              } else {
                _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
              }
              final Integer _tmpRelativeHumidity;
              // A NULL column becomes a null Integer rather than 0, matching how the adapters
              // store a null humidity.
              if (_stmt.isNull(_columnIndexOfRelativeHumidity)) {
                _tmpRelativeHumidity = null;
              } else {
                // The 64-bit value is narrowed to int before boxing, so a value outside int range
                // would wrap.
                _tmpRelativeHumidity = (int) (_stmt.getLong(_columnIndexOfRelativeHumidity));
              }
              // Argument order is id, subDeviceId, humidity, which mirrors the insert column
              // order.
              _result = new HumidityUnit(_tmpId,_tmpSubDeviceId,_tmpRelativeHumidity);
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
  public LiveData<HumidityUnit> observeById(final String id) {
    // Recomputes on each reported change to UnitHumidity while observed, outside a transaction. It
    // emits null when the row is absent.
    return database.getInvalidationTracker().createLiveData(new String[]{"UnitHumidity"}, false, (_connection) -> {
          final String _sql = "SELECT * FROM UnitHumidity WHERE id = ?";
          // Same query and mapping as findById, so both yield equal HumidityUnit values for one
          // row.
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (id == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, id);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            final int _columnIndexOfRelativeHumidity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relative_humidity");
            final HumidityUnit _result;
            if (_stmt.step()) {
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              final String _tmpSubDeviceId;
              if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                _tmpSubDeviceId = null;
              } else {
                _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
              }
              final Integer _tmpRelativeHumidity;
              if (_stmt.isNull(_columnIndexOfRelativeHumidity)) {
                _tmpRelativeHumidity = null;
              } else {
                _tmpRelativeHumidity = (int) (_stmt.getLong(_columnIndexOfRelativeHumidity));
              }
              _result = new HumidityUnit(_tmpId,_tmpSubDeviceId,_tmpRelativeHumidity);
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
   * Uses only the passed connection and starts no transaction, so updateOverview's performBlocking
   * block provides it.
   */
  private Object upsertInternal(HumidityUnitOverview items, SQLiteConnection _connection) {
    this.upsertAdapter2.upsert(_connection, items);
    return null;
  }

  /**
   * Every column maps directly to String or Integer, so the list of required converters is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertAndGetId(final HumidityUnit obj) {
    // The returned long is the row id reported by the insert adapter, not the text id.
    return DBUtil.performBlocking(database, false, true, (_connection) -> insertOrReplaceAdapter.insertAndReturnId(_connection, obj));
  }

  @Override
  public void insert(final HumidityUnit... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // All elements are inserted within one transaction. A failure rolls back the ones already
      // written in this call.
      insertOrReplaceAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final HumidityUnit... obj) {
    // handleMultiple updates each item by id and returns the affected row count, which this void
    // method drops.
    DBUtil.performBlocking(database, false, true, (_connection) -> updateAbortAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final HumidityUnit... obj) {
    // Rows are matched by id only, and the returned count is discarded.
    DBUtil.performBlocking(database, false, true, (_connection) -> deleteAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final HumidityUnit... obj) {
    // Same statement as delete, so only the rows whose ids are passed are removed.
    DBUtil.performBlocking(database, false, true, (_connection) -> deleteAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final HumidityUnit... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each element is inserted, or updated when its id exists, all in one transaction.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}
