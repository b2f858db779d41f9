/*
 * Stores thermostat holiday periods in the UnitThermostatHolidayPeriods table through Room. Each
 * row has a numeric id and a text thermostatUnitId. The constructor builds insert, delete, update
 * and upsert statement adapters that bind the entity id at position 1 and its other getters after
 * it. The public write methods pass entity arrays to these adapters inside blocking write
 * transactions. Reads select every period of one unit and rebuild ThermostatUnitHolidayPeriod
 * objects column by column. Two query methods delete either all periods of a unit or only the
 * listed ids of a unit.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import thermostat.ThermostatUnitHolidayPeriod;

public final class ThermostatHolidayPeriodDaoImpl implements UnitDao {
  
  /**
   * Every statement in this class runs on this database through DBUtil.performBlocking.
   */
  private final RoomDatabase database;
  
  /**
   * INSERT OR REPLACE overwrites a row that conflicts on a uniqueness constraint instead of
   * failing.
   */
  private final EntityInsertAdapter<ThermostatUnitHolidayPeriod> insertionAdapter;
  
  /**
   * Deletes by id alone. The other fields of the passed entity do not affect which row goes.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod> deletionAdapter;
  
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod> updateAdapter;
  
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod> updateOrIgnoreAdapter;
  
  /**
   * Room tries the plain insert first and falls back to the paired UPDATE when that insert hits a
   * uniqueness conflict.
   */
  private final EntityUpsertAdapter<ThermostatUnitHolidayPeriod> upsertAdapter;
  
  public ThermostatHolidayPeriodDaoImpl(RoomDatabase paramRoomDatabase) {
    this.database = paramRoomDatabase;
    this.insertionAdapter = new EntityInsertAdapter<ThermostatUnitHolidayPeriod>() {
        @Override
        protected String createQuery() {
          // nullif turns an id of 0 into NULL, while any other id is kept. For example, id 0 is
          // inserted as NULL and id 12 is inserted as 12.
          return "INSERT OR REPLACE INTO `UnitThermostatHolidayPeriods` (`id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive`) VALUES (nullif(?, 0),?,?,?,?)";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, ThermostatUnitHolidayPeriod param1ThermostatUnitHolidayPeriod) {
          param1SqliteStatement.bindLong(1, param1ThermostatUnitHolidayPeriod.getId());
          if (param1ThermostatUnitHolidayPeriod.getTitle() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1ThermostatUnitHolidayPeriod.getTitle());
          } 
          param1SqliteStatement.bindLong(3, param1ThermostatUnitHolidayPeriod.getPriority());
          param1SqliteStatement.bindLong(4, param1ThermostatUnitHolidayPeriod.getSortOrder());
          long l = param1ThermostatUnitHolidayPeriod.isEnabled() ? 1L : 0L;
          param1SqliteStatement.bindLong(5, l);
        }
      };
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod>() {
        @Override
        protected String createQuery() {
          return "DELETE FROM `UnitThermostatHolidayPeriods` WHERE `id` = ?";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, ThermostatUnitHolidayPeriod param1ThermostatUnitHolidayPeriod) {
          param1SqliteStatement.bindLong(1, param1ThermostatUnitHolidayPeriod.getId());
        }
      };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod>() {
        @Override
        protected String createQuery() {
          // OR ABORT stops the statement and throws on a constraint conflict, which ends update
          // before the rest of the array is handled.
          return "UPDATE OR ABORT `UnitThermostatHolidayPeriods` SET `id` = ?,`thermostatUnitId` = ?,`startTime` = ?,`endTime` = ?,`deleteAfterEndActive` = ? WHERE `id` = ?";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, ThermostatUnitHolidayPeriod param1ThermostatUnitHolidayPeriod) {
          param1SqliteStatement.bindLong(1, param1ThermostatUnitHolidayPeriod.getId());
          if (param1ThermostatUnitHolidayPeriod.getTitle() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1ThermostatUnitHolidayPeriod.getTitle());
          } 
          param1SqliteStatement.bindLong(3, param1ThermostatUnitHolidayPeriod.getPriority());
          param1SqliteStatement.bindLong(4, param1ThermostatUnitHolidayPeriod.getSortOrder());
          long l = param1ThermostatUnitHolidayPeriod.isEnabled() ? 1L : 0L;
          param1SqliteStatement.bindLong(5, l);
          param1SqliteStatement.bindLong(6, param1ThermostatUnitHolidayPeriod.getId());
        }
      };
    this.updateOrIgnoreAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod>() {
        @Override
        protected String createQuery() {
          return "UPDATE OR IGNORE `UnitThermostatHolidayPeriods` SET `id` = ?,`thermostatUnitId` = ?,`startTime` = ?,`endTime` = ?,`deleteAfterEndActive` = ? WHERE `id` = ?";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, ThermostatUnitHolidayPeriod param1ThermostatUnitHolidayPeriod) {
          param1SqliteStatement.bindLong(1, param1ThermostatUnitHolidayPeriod.getId());
          if (param1ThermostatUnitHolidayPeriod.getTitle() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1ThermostatUnitHolidayPeriod.getTitle());
          } 
          param1SqliteStatement.bindLong(3, param1ThermostatUnitHolidayPeriod.getPriority());
          param1SqliteStatement.bindLong(4, param1ThermostatUnitHolidayPeriod.getSortOrder());
          long l = param1ThermostatUnitHolidayPeriod.isEnabled() ? 1L : 0L;
          param1SqliteStatement.bindLong(5, l);
          param1SqliteStatement.bindLong(6, param1ThermostatUnitHolidayPeriod.getId());
        }
      };
    this.upsertAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ThermostatUnitHolidayPeriod>() {
          @Override
          protected String createQuery() {
            // This insert has no OR REPLACE, so a conflict raises the error that sends the upsert
            // adapter to the update below.
            return "INSERT INTO `UnitThermostatHolidayPeriods` (`id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive`) VALUES (nullif(?, 0),?,?,?,?)";
          }
          
          @Override
          protected void bind(SQLiteStatement param1SqliteStatement, ThermostatUnitHolidayPeriod param1ThermostatUnitHolidayPeriod) {
            param1SqliteStatement.bindLong(1, param1ThermostatUnitHolidayPeriod.getId());
            if (param1ThermostatUnitHolidayPeriod.getTitle() == null) {
              param1SqliteStatement.bindNull(2);
            } else {
              param1SqliteStatement.bindText(2, param1ThermostatUnitHolidayPeriod.getTitle());
            } 
            param1SqliteStatement.bindLong(3, param1ThermostatUnitHolidayPeriod.getPriority());
            param1SqliteStatement.bindLong(4, param1ThermostatUnitHolidayPeriod.getSortOrder());
            long l = param1ThermostatUnitHolidayPeriod.isEnabled() ? 1L : 0L;
            param1SqliteStatement.bindLong(5, l);
          }
        }, new EntityDeleteOrUpdateAdapter<ThermostatUnitHolidayPeriod>() {
          @Override
          protected String createQuery() {
            // Runs only for entities whose insert conflicted, and matches the row by the id bound
            // at position 6.
            return "UPDATE `UnitThermostatHolidayPeriods` SET `id` = ?,`thermostatUnitId` = ?,`startTime` = ?,`endTime` = ?,`deleteAfterEndActive` = ? WHERE `id` = ?";
          }
          
          @Override
          protected void bind(SQLiteStatement param1SqliteStatement, ThermostatUnitHolidayPeriod param1ThermostatUnitHolidayPeriod) {
            param1SqliteStatement.bindLong(1, param1ThermostatUnitHolidayPeriod.getId());
            if (param1ThermostatUnitHolidayPeriod.getTitle() == null) {
              param1SqliteStatement.bindNull(2);
            } else {
              param1SqliteStatement.bindText(2, param1ThermostatUnitHolidayPeriod.getTitle());
            } 
            param1SqliteStatement.bindLong(3, param1ThermostatUnitHolidayPeriod.getPriority());
            param1SqliteStatement.bindLong(4, param1ThermostatUnitHolidayPeriod.getSortOrder());
            long l = param1ThermostatUnitHolidayPeriod.isEnabled() ? 1L : 0L;
            param1SqliteStatement.bindLong(5, l);
            param1SqliteStatement.bindLong(6, param1ThermostatUnitHolidayPeriod.getId());
          }
        });
  }
  
  /**
   * Returns an empty list, so this DAO needs no type converter classes supplied to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
  
  /**
   * Uses the caller's connection, so it is called only from inside the performBlocking block of
   * insertAndGetId.
   */
  private Long upsertPeriod(ThermostatUnitHolidayPeriod paramThermostatUnitHolidayPeriod, SQLiteConnection paramSqlDatabase) {
    return this.upsertAdapter.upsertAndReturnId(paramSqlDatabase, paramThermostatUnitHolidayPeriod);
  }
  
  @Override
  public long insertAndGetId(ThermostatUnitHolidayPeriod paramThermostatUnitHolidayPeriod) {
    // getClass() on a null argument throws NullPointerException before a transaction is opened.
    paramThermostatUnitHolidayPeriod.getClass();
    // The flags mean a write inside a transaction. The boxed id returned by the upsert is unboxed
    // to long.
    return DBUtil.performBlocking(this.database, false, true, sqlDatabase -> upsertPeriod(paramThermostatUnitHolidayPeriod, sqlDatabase)).longValue();
  }
  
  @Override
  public List<ThermostatUnitHolidayPeriod> findByUnitId(String paramString) {
    // The flags mean read-only without a transaction, unlike the writes, which all pass true for
    // the transaction.
    return DBUtil.performBlocking(this.database, true, false, sqlDatabase -> {
          SQLiteStatement sqliteStatement = sqlDatabase.prepare("SELECT * FROM UnitThermostatHolidayPeriods WHERE thermostatUnitId = ?");
          try {
            if (paramString == null) {
              sqliteStatement.bindNull(1);
            } else {
              sqliteStatement.bindText(1, paramString);
            } 
            // Indexes are looked up by column name because of SELECT *. A missing column throws
            // before any row is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "id");
            int thermostatUnitIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "thermostatUnitId");
            int startTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "startTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "endTime");
            int deleteAfterEndActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "deleteAfterEndActive");
            List<ThermostatUnitHolidayPeriod> list = new ArrayList<>();
            // Each step() moves to the next matching row. A unit with no periods gives an empty
            // list.
            while (sqliteStatement.step()) {
              long id = sqliteStatement.getLong(idIndex);
              String thermostatUnitId = sqliteStatement.isNull(thermostatUnitIdIndex) ? null : sqliteStatement.getText(thermostatUnitIdIndex);
              // startTime and endTime are read as long and cast to int, which keeps only the low
              // 32 bits.
              int startTime = (int)sqliteStatement.getLong(startTimeIndex);
              int endTime = (int)sqliteStatement.getLong(endTimeIndex);
              // Any nonzero stored value reads as true, and 0 reads as false.
              boolean deleteAfterEndActive = (int)sqliteStatement.getLong(deleteAfterEndActiveIndex) != 0;
              list.add(new ThermostatUnitHolidayPeriod(id, thermostatUnitId, startTime, endTime, deleteAfterEndActive));
            } 
            return list;
          } finally {
            sqliteStatement.close();
          } 
        });
  }
  
  @Override
  public void removeByUnitId(String paramString) {
    DBUtil.performBlocking(this.database, false, true, sqlDatabase -> {
          // Removes every period of the unit in one statement. A null unit id binds NULL, which "=
          // NULL" never matches.
          SQLiteStatement sqliteStatement = sqlDatabase.prepare("DELETE FROM UnitThermostatHolidayPeriods WHERE thermostatUnitId = ?");
          try {
            if (paramString == null) {
              sqliteStatement.bindNull(1);
            } else {
              sqliteStatement.bindText(1, paramString);
            } 
            sqliteStatement.step();
          } finally {
            sqliteStatement.close();
          } 
          return null;
        });
  }
  
  @Override
  public void replaceUnitIds(String paramString, List<Long> paramList) {
    // The SQL is built before the transaction because its placeholder count depends only on the
    // list size.
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM UnitThermostatHolidayPeriods WHERE thermostatUnitId = ");
    builder.append("?");
    builder.append(" AND id IN (");
    // Appends one comma-separated "?" per id. For three ids, the query ends with "id IN (?,?,?)".
    StringUtil.appendPlaceholders(builder, paramList.size());
    String query = builder.append(")").toString();
    DBUtil.performBlocking(this.database, false, true, sqlDatabase -> {
          SQLiteStatement sqliteStatement = sqlDatabase.prepare(query);
          try {
            if (paramString == null) {
              sqliteStatement.bindNull(1);
            } else {
              sqliteStatement.bindText(1, paramString);
            } 
            // ids are bound after the unit id placeholder
            Iterator<Long> iterator = paramList.iterator();
            // Position 1 holds the unit id, so with three ids they land at positions 2, 3 and 4.
            int index = 2;
            while (iterator.hasNext()) {
              Long id = iterator.next();
              if (id == null) {
                sqliteStatement.bindNull(index);
              } else {
                sqliteStatement.bindLong(index, id);
              } 
              index++;
            } 
            // A single step() executes the DELETE. The finally block then closes the statement
            // even if binding threw.
            sqliteStatement.step();
          } finally {
            sqliteStatement.close();
          } 
          return null;
        });
  }

  @Override
  public void insert(final ThermostatUnitHolidayPeriod... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // All periods in the array are inserted within this one transaction.
      insertionAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final ThermostatUnitHolidayPeriod... obj) {
    // The lambda returns handleMultiple's count of updated rows, which this void method drops.
    DBUtil.performBlocking(database, false, true, (_connection) -> updateAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final ThermostatUnitHolidayPeriod... obj) {
    // Deletes each given period by its id within one transaction.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final ThermostatUnitHolidayPeriod... obj) {
    // Deletes only the passed periods by id, exactly like delete. It does not clear the table.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final ThermostatUnitHolidayPeriod... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each period is inserted, or updated on a conflict, within the same transaction.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}
