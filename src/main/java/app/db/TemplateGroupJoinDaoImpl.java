/*
 * Stores and reads the link rows that pair a template id with a group id, on top of Room. Each
 * TemplateGroupJoin binds its two ids as text, or as SQL NULL when an id is null. The constructor
 * builds one statement adapter per write style: replacing insert, exact-pair delete,
 * abort-on-conflict update, ignore-on-conflict update, and insert-then-update upsert. The public
 * write methods hand entity arrays to these adapters inside a blocking write transaction. Reads
 * either join Group with the link table into Group2 objects, or return a LiveData that Room
 * re-runs whenever the Template or TemplateGroupJoin table changes.
 */
package app.db;

import app.automation.DeviceCategory;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.automation2.Group2;
import app.automation2.TemplateGroupJoin;

import app.converter.EnumConverters;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateGroupJoinDaoImpl implements TemplateGroupDao {
  
  /**
   * Every method below runs against this one database instance, either through
   * DBUtil.performBlocking or through its invalidation tracker.
   */
  private final RoomDatabase database;
  
  private final EnumConverters enumConverters = new EnumConverters();
  
  /**
   * INSERT OR REPLACE: a row that breaks a uniqueness constraint replaces the existing row instead
   * of making the insert fail.
   */
  private final EntityInsertAdapter<TemplateGroupJoin> insertionAdapter;
  
  /**
   * A row is removed only when both templateId and groupId match. Both delete and deleteAll use
   * this adapter.
   */
  private final EntityDeleteOrUpdateAdapter<TemplateGroupJoin> deletionAdapter;
  
  /**
   * OR ABORT makes a constraint conflict stop the statement and throw, so the exception leaves
   * update before the rest of the array is handled.
   */
  private final EntityDeleteOrUpdateAdapter<TemplateGroupJoin> updateAdapter;
  
  private final EntityDeleteOrUpdateAdapter<TemplateGroupJoin> updateOrIgnoreAdapter;
  
  /**
   * Room tries the plain insert first and runs the paired UPDATE for a row only when that insert
   * hits a uniqueness conflict.
   */
  private final EntityUpsertAdapter<TemplateGroupJoin> upsertAdapter;
  
  /**
   * The adapters are built once here and reused by every write call on this DAO.
   */
  public TemplateGroupJoinDaoImpl(RoomDatabase paramRoomDatabase) {
    this.database = paramRoomDatabase;
    this.insertionAdapter = new EntityInsertAdapter<TemplateGroupJoin>() {
        @Override
        protected String createQuery() {
          return "INSERT OR REPLACE INTO `TemplateGroupJoin` (`templateId`,`groupId`) VALUES (?,?)";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, TemplateGroupJoin param1TemplateGroupJoin) {
          if (param1TemplateGroupJoin.getTemplateId() == null) {
            param1SqliteStatement.bindNull(1);
          } else {
            param1SqliteStatement.bindText(1, param1TemplateGroupJoin.getTemplateId());
          } 
          if (param1TemplateGroupJoin.getGroupId() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1TemplateGroupJoin.getGroupId());
          } 
        }
      };
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<TemplateGroupJoin>() {
        @Override
        protected String createQuery() {
          return "DELETE FROM `TemplateGroupJoin` WHERE `templateId` = ? AND `groupId` = ?";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, TemplateGroupJoin param1TemplateGroupJoin) {
          if (param1TemplateGroupJoin.getTemplateId() == null) {
            param1SqliteStatement.bindNull(1);
          } else {
            param1SqliteStatement.bindText(1, param1TemplateGroupJoin.getTemplateId());
          } 
          if (param1TemplateGroupJoin.getGroupId() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1TemplateGroupJoin.getGroupId());
          } 
        }
      };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<TemplateGroupJoin>() {
        @Override
        protected String createQuery() {
          // Both SET and WHERE take the entity's own ids, so one object fills all four
          // placeholders.
          return "UPDATE OR ABORT `TemplateGroupJoin` SET `templateId` = ?,`groupId` = ? WHERE `templateId` = ? AND `groupId` = ?";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, TemplateGroupJoin param1TemplateGroupJoin) {
          if (param1TemplateGroupJoin.getTemplateId() == null) {
            param1SqliteStatement.bindNull(1);
          } else {
            param1SqliteStatement.bindText(1, param1TemplateGroupJoin.getTemplateId());
          } 
          if (param1TemplateGroupJoin.getGroupId() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1TemplateGroupJoin.getGroupId());
          } 
          if (param1TemplateGroupJoin.getTemplateId() == null) {
            param1SqliteStatement.bindNull(3);
          } else {
            param1SqliteStatement.bindText(3, param1TemplateGroupJoin.getTemplateId());
          } 
          if (param1TemplateGroupJoin.getGroupId() == null) {
            param1SqliteStatement.bindNull(4);
          } else {
            param1SqliteStatement.bindText(4, param1TemplateGroupJoin.getGroupId());
          } 
        }
      };
    this.updateOrIgnoreAdapter = new EntityDeleteOrUpdateAdapter<TemplateGroupJoin>() {
        @Override
        protected String createQuery() {
          return "UPDATE OR IGNORE `TemplateGroupJoin` SET `templateId` = ?,`groupId` = ? WHERE `templateId` = ? AND `groupId` = ?";
        }
        
        @Override
        protected void bind(SQLiteStatement param1SqliteStatement, TemplateGroupJoin param1TemplateGroupJoin) {
          if (param1TemplateGroupJoin.getTemplateId() == null) {
            param1SqliteStatement.bindNull(1);
          } else {
            param1SqliteStatement.bindText(1, param1TemplateGroupJoin.getTemplateId());
          } 
          if (param1TemplateGroupJoin.getGroupId() == null) {
            param1SqliteStatement.bindNull(2);
          } else {
            param1SqliteStatement.bindText(2, param1TemplateGroupJoin.getGroupId());
          } 
          if (param1TemplateGroupJoin.getTemplateId() == null) {
            param1SqliteStatement.bindNull(3);
          } else {
            param1SqliteStatement.bindText(3, param1TemplateGroupJoin.getTemplateId());
          } 
          if (param1TemplateGroupJoin.getGroupId() == null) {
            param1SqliteStatement.bindNull(4);
          } else {
            param1SqliteStatement.bindText(4, param1TemplateGroupJoin.getGroupId());
          } 
        }
      };
    this.upsertAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<TemplateGroupJoin>() {
          @Override
          protected String createQuery() {
            // This insert has no OR REPLACE, so a conflict raises an error, which the upsert
            // adapter turns into the update below.
            return "INSERT INTO `TemplateGroupJoin` (`templateId`,`groupId`) VALUES (?,?)";
          }
          
          @Override
          protected void bind(SQLiteStatement param1SqliteStatement, TemplateGroupJoin param1TemplateGroupJoin) {
            if (param1TemplateGroupJoin.getTemplateId() == null) {
              param1SqliteStatement.bindNull(1);
            } else {
              param1SqliteStatement.bindText(1, param1TemplateGroupJoin.getTemplateId());
            } 
            if (param1TemplateGroupJoin.getGroupId() == null) {
              param1SqliteStatement.bindNull(2);
            } else {
              param1SqliteStatement.bindText(2, param1TemplateGroupJoin.getGroupId());
            } 
          }
        }, new EntityDeleteOrUpdateAdapter<TemplateGroupJoin>() {
          @Override
          protected String createQuery() {
            // This UPDATE runs only for rows whose insert conflicted, and it matches them by the
            // same templateId and groupId pair.
            return "UPDATE `TemplateGroupJoin` SET `templateId` = ?,`groupId` = ? WHERE `templateId` = ? AND `groupId` = ?";
          }
          
          @Override
          protected void bind(SQLiteStatement param1SqliteStatement, TemplateGroupJoin param1TemplateGroupJoin) {
            if (param1TemplateGroupJoin.getTemplateId() == null) {
              param1SqliteStatement.bindNull(1);
            } else {
              param1SqliteStatement.bindText(1, param1TemplateGroupJoin.getTemplateId());
            } 
            if (param1TemplateGroupJoin.getGroupId() == null) {
              param1SqliteStatement.bindNull(2);
            } else {
              param1SqliteStatement.bindText(2, param1TemplateGroupJoin.getGroupId());
            } 
            if (param1TemplateGroupJoin.getTemplateId() == null) {
              param1SqliteStatement.bindNull(3);
            } else {
              param1SqliteStatement.bindText(3, param1TemplateGroupJoin.getTemplateId());
            } 
            if (param1TemplateGroupJoin.getGroupId() == null) {
              param1SqliteStatement.bindNull(4);
            } else {
              param1SqliteStatement.bindText(4, param1TemplateGroupJoin.getGroupId());
            } 
          }
        });
  }
  
  /**
   * The stored text must equal an enum name exactly, with matching case: "BLIND" gives BLIND,
   * while "blind" or any unlisted value throws IllegalArgumentException. A null string fails in
   * the switch itself with NullPointerException.
   */
  private DeviceCategory parseUnitType(String paramString) {
    switch (paramString) {
      case "BLIND":
        return DeviceCategory.BLIND;
      case "OTHER":
        return DeviceCategory.OTHER;
      case "SWITCHABLE":
        return DeviceCategory.SWITCHABLE;
      case "THERMOSTAT":
        return DeviceCategory.THERMOSTAT;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + paramString);
    } 
  }
  
  /**
   * Returns an empty list, so this DAO needs no type converter classes supplied to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
  
  /**
   * Must run on a connection that is already open, here the one that findByTemplateId gets from
   * performBlocking. Returns one Group2 per matching link row, so a group linked twice to the same
   * template would appear twice.
   */
  private List queryGroupsForTemplate(String paramString, SQLiteConnection paramSqlDatabase) {
    SQLiteStatement sqliteStatement = paramSqlDatabase.prepare("\n           SELECT * FROM `Group`\n           INNER JOIN TemplateGroupJoin\n           ON `Group`.id=TemplateGroupJoin.groupId\n           WHERE TemplateGroupJoin.templateId=?\n           ");
    try {
      if (paramString == null) {
        sqliteStatement.bindNull(1);
      } else {
        sqliteStatement.bindText(1, paramString);
      } 
      // Indexes are looked up by column name because the query uses SELECT *. A missing column
      // throws before any row is read.
      int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "id");
      int boxIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "boxId");
      int friendlyNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "friendlyName");
      int masterDeviceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "masterDeviceId");
      int isPresentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "isPresent");
      int functionBitmaskIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "functionBitmask");
      int isSynchronizedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "isSynchronized");
      int lastUpdateTimestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "lastUpdateTimestamp");
      int etsiGroupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "etsiGroupId");
      int groupCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqliteStatement, "groupCategory");
      ArrayList<Group2> arrayList = new ArrayList<>();
      // step() moves to the next result row and returns false once all rows are consumed. An empty
      // result gives an empty list, not null.
      while (sqliteStatement.step()) {
        String id = sqliteStatement.isNull(idIndex) ? null : sqliteStatement.getText(idIndex);
        long boxId = sqliteStatement.getLong(boxIdIndex);
        String friendlyName = sqliteStatement.isNull(friendlyNameIndex) ? null : sqliteStatement.getText(friendlyNameIndex);
        String masterDeviceId = sqliteStatement.isNull(masterDeviceIdIndex) ? null : sqliteStatement.getText(masterDeviceIdIndex);
        // SQLite has no boolean type, so any nonzero integer reads as true and 0 reads as false.
        boolean isPresent = (int)sqliteStatement.getLong(isPresentIndex) != 0;
        int functionBitmask = (int)sqliteStatement.getLong(functionBitmaskIndex);
        boolean isSynchronized = (int)sqliteStatement.getLong(isSynchronizedIndex) != 0;
        long lastUpdateTimestamp = sqliteStatement.getLong(lastUpdateTimestampIndex);
        // A NULL etsiGroupId stays null. Any other value is narrowed to int and then boxed.
        Integer etsiGroupId = sqliteStatement.isNull(etsiGroupIdIndex) ? null : Integer.valueOf((int)sqliteStatement.getLong(etsiGroupIdIndex));
        // The category text is passed on without a null check, so a row with a NULL or unknown
        // category makes the whole query throw.
        DeviceCategory deviceCategory = parseUnitType(sqliteStatement.getText(groupCategoryIndex));
        Group2 group2 = new Group2(id, boxId, friendlyName, masterDeviceId, isPresent, functionBitmask, isSynchronized, lastUpdateTimestamp, etsiGroupId, deviceCategory);
        arrayList.add(group2);
      } 
      return arrayList;
    } finally {
      // The finally block closes the statement even when a column lookup or parseUnitType throws.
      sqliteStatement.close();
    } 
  }
  
  /**
   * Needs the caller's connection, so it is only called from inside the performBlocking block in
   * insertAndGetId.
   */
  private Long upsertJoin(TemplateGroupJoin paramTemplateGroupJoin, SQLiteConnection paramSqlDatabase) {
    return this.upsertAdapter.upsertAndReturnId(paramSqlDatabase, paramTemplateGroupJoin);
  }
  
  @Override
  public long insertAndGetId(TemplateGroupJoin paramTemplateGroupJoin) {
    // getClass() on a null argument throws NullPointerException before any database work starts.
    paramTemplateGroupJoin.getClass();
    // The flags mean not read-only and inside a transaction. The boxed id returned by the upsert
    // is unboxed to long.
    return DBUtil.performBlocking(this.database, false, true, sqlDatabase -> upsertJoin(paramTemplateGroupJoin, sqlDatabase)).longValue();
  }
  
  // Ids of non-auto-created templates whose only group is the given one.
  @Override
  public LiveData<List<String>> observeGroupNames(String paramString) {
    // Room re-runs this block whenever either listed table changes, and true makes each run happen
    // inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] { "Template", "TemplateGroupJoin" }, true, sqlDatabase -> {
          // Example: if T1 is linked only to G1, T1 is returned for G1. If T2 is linked to G1 and
          // G2, its group count is 2 and it is left out. Any template with autoCreated not equal
          // to 0 is also left out.
          SQLiteStatement sqliteStatement = sqlDatabase.prepare("\n           SELECT Template.id FROM Template\n           INNER JOIN TemplateGroupJoin\n           ON Template.id=TemplateGroupJoin.templateId\n           GROUP BY TemplateGroupJoin.templateId\n           HAVING COUNT(*) = 1 AND TemplateGroupJoin.groupId=? AND Template.autoCreated=0\n           ");
          try {
            if (paramString == null) {
              sqliteStatement.bindNull(1);
            } else {
              sqliteStatement.bindText(1, paramString);
            } 
            List<String> list = new ArrayList<>();
            while (sqliteStatement.step()) {
              // Column 0 is the only selected column, Template.id.
              list.add(sqliteStatement.isNull(0) ? null : sqliteStatement.getText(0));
            } 
            return list;
          } finally {
            sqliteStatement.close();
          } 
        });
  }
  
  @Override
  public void removeByTemplateId(String paramString) {
    DBUtil.performBlocking(this.database, false, true, sqlDatabase -> {
          // Removes every link of the template at once. A null id binds NULL, and "= NULL" matches
          // no row in SQL, so nothing is deleted.
          SQLiteStatement sqliteStatement = sqlDatabase.prepare("DELETE FROM TemplateGroupJoin WHERE templateId=?");
          try {
            if (paramString == null) {
              sqliteStatement.bindNull(1);
            } else {
              sqliteStatement.bindText(1, paramString);
            } 
            // One step() executes the DELETE. A DELETE returns no rows, so the result is not
            // checked.
            sqliteStatement.step();
          } finally {
            sqliteStatement.close();
          } 
          return null;
        });
  }
  
  @Override
  public List<Group2> findByTemplateId(String paramString) {
    // The flags mean read-only and inside a transaction. The helper does the row mapping on the
    // connection it is given.
    return DBUtil.performBlocking(this.database, true, true, sqlDatabase -> queryGroupsForTemplate(paramString, sqlDatabase));
  }

  @Override
  public void insert(final TemplateGroupJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // All joins in the array are inserted within this one transaction.
      insertionAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TemplateGroupJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // handleMultiple returns the number of rows changed. That count is dropped here.
      updateAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final TemplateGroupJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      deletionAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final TemplateGroupJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each element is inserted, or updated if it conflicts, within the same transaction.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final TemplateGroupJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Deletes only the given pairs, in exactly the same way as delete. It does not clear the
      // table.
      deletionAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }
}
