/*
 * Stores and reads power-meter rows in the UnitPowerMeter table of an SQLite database through the
 * androidx Room and SQLite APIs. The constructor builds one statement adapter per write shape:
 * insert-or-replace, delete by id, two update variants and two insert-then-update pairs. The write
 * methods hand entities to those adapters inside a blocking write transaction. Read methods
 * prepare a SELECT, bind their arguments to 1-based placeholders, look up each column by name and
 * rebuild PowerMeterUnit objects field by field, closing the statement in a finally block. Two
 * reads return LiveData that the database's invalidation tracker re-queries when the watched
 * tables change.
 */
package app.data.db;

import app.automation.DeviceEntry;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.lifecycle.LiveData;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import thermostat.PowerMeterUnit;
import thermostat.PowerMeterUnitOverview;

/**
 * Every public method goes through the single database handle passed to the constructor. The
 * adapters are created once there and shared by all later calls, so they hold only SQL text and
 * binding logic, with no per-call state.
 */
public final class PowerMeterDaoImpl implements TypedUnitRepository {
   /**
    * Source of every connection used here; DBUtil.performBlocking and the invalidation tracker
    * both take their connections from it.
    */
   private final RoomDatabase __db;
   /**
    * Writes all seven columns with INSERT OR REPLACE. When a new row would break a uniqueness
    * constraint, SQLite deletes the old row and inserts the new one instead of failing. Used only
    * by insert().
    */
   private final EntityInsertAdapter<PowerMeterUnit> __insertAdapterOfPowerMeterUnit;
   /**
    * Deletes one row per entity, matched on the id column alone, so the other fields of the passed
    * entity play no part. Shared by delete() and deleteAll().
    */
   private final EntityDeleteOrUpdateAdapter<PowerMeterUnit> __deleteAdapterOfPowerMeterUnit;
   /**
    * Rewrites every column of the row whose id equals the entity's id. OR ABORT makes a constraint
    * conflict throw. Used by update().
    */
   private final EntityDeleteOrUpdateAdapter<PowerMeterUnit> __updateAdapterOfPowerMeterUnit;
   /**
    * Same statement as the update above but with OR IGNORE, so SQLite skips a row whose update
    * would break a constraint instead of throwing.
    */
   private final EntityDeleteOrUpdateAdapter<PowerMeterUnit> __updateAdapterOfPowerMeterUnit_1;
   /**
    * Pairs a plain INSERT with a plain UPDATE by id. Room's upsert adapter tries the insert first
    * and, when it fails on a uniqueness conflict, runs the update for that entity instead. Used by
    * insertAndGetId() and upsert().
    */
   private final EntityUpsertAdapter<PowerMeterUnit> __upsertAdapterOfPowerMeterUnit;
   /**
    * Same insert-then-update pair as above, but bound from a PowerMeterUnitOverview. Its getters
    * have different names from PowerMeterUnit's but feed the same seven columns. Used by
    * updateOverview().
    */
   private final EntityUpsertAdapter<PowerMeterUnitOverview> __upsertAdapterOfPowerMeterUnitOverview;

   /**
    * Only stores the database and builds the adapters; no SQL runs here, and each adapter's
    * statement is prepared when a write method uses it.
    */
   public PowerMeterDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertAdapterOfPowerMeterUnit = new EntityInsertAdapter<PowerMeterUnit>() {
         @Override
         protected String createQuery() {
            // Column list and placeholders line up by position: placeholder 1 is id, 2 is
            // subDeviceId, and so on through 7 for energy_datatime. Every bind() below must use
            // the same numbers.
            return "INSERT OR REPLACE INTO `UnitPowerMeter` (`id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnit entity) {
            // A null id is bound as SQL NULL rather than skipped, because every placeholder needs
            // a value; each nullable getter below follows the same pattern.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }

            // The subDeviceId column is filled from getName(); swapping the position numbers here
            // would put that value in the wrong column.
            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            // getCurrentPower feeds the power column and getMeterReading the energy column; the read side maps
            // these same columns back through the PowerMeterUnit constructor in that order.
            if (entity.getCurrentPower() == null) {
               statement.bindNull(3);
            } else {
               // The Integer is unboxed and widened to long for SQLite's integer binding; the read
               // methods narrow it back with an int cast.
               statement.bindLong(3, (long)entity.getCurrentPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getMeterReading() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getMeterReading());
            }

            // getPricePerKwh feeds price_kwh, bound as a double. Reads narrow it back to float, so
            // only float precision survives a round trip.
            if (entity.getPricePerKwh() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPricePerKwh());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               // getEnergyDataTime() is already a Long, so it binds with no cast; like the other
               // columns it is stored as NULL when absent.
               statement.bindLong(7, entity.getEnergyDataTime());
            }
         }
      };
      this.__deleteAdapterOfPowerMeterUnit = new EntityDeleteOrUpdateAdapter<PowerMeterUnit>() {
         @Override
         protected String createQuery() {
            // Only the id decides which row goes. An entity with a null id binds NULL, and id =
            // NULL is never true in SQL, so nothing is deleted for it.
            return "DELETE FROM `UnitPowerMeter` WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnit entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
         }
      };
      this.__updateAdapterOfPowerMeterUnit = new EntityDeleteOrUpdateAdapter<PowerMeterUnit>() {
         @Override
         protected String createQuery() {
            // Eight placeholders: 1 to 7 set the columns in the insert order and 8 is the WHERE
            // key. The id is set to itself, so an entity with id "m1" binds "m1" at 1 and at 8 and
            // the row keeps its key.
            return "UPDATE OR ABORT `UnitPowerMeter` SET `id` = ?,`subDeviceId` = ?,`power` = ?,`voltage` = ?,`energy` = ?,`price_kwh` = ?,`energy_datatime` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnit entity) {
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

            if (entity.getCurrentPower() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long)entity.getCurrentPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getMeterReading() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getMeterReading());
            }

            if (entity.getPricePerKwh() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPricePerKwh());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getEnergyDataTime());
            }

            // Position 8 repeats the id for the WHERE clause; a null id here matches no row, so
            // the update changes nothing and raises no error.
            if (entity.getId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getId());
            }
         }
      };
      this.__updateAdapterOfPowerMeterUnit_1 = new EntityDeleteOrUpdateAdapter<PowerMeterUnit>() {
         @Override
         protected String createQuery() {
            // OR IGNORE makes SQLite skip this row's change on a constraint conflict and carry on,
            // where the OR ABORT variant throws.
            return "UPDATE OR IGNORE `UnitPowerMeter` SET `id` = ?,`subDeviceId` = ?,`power` = ?,`voltage` = ?,`energy` = ?,`price_kwh` = ?,`energy_datatime` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnit entity) {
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

            if (entity.getCurrentPower() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long)entity.getCurrentPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getMeterReading() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getMeterReading());
            }

            if (entity.getPricePerKwh() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPricePerKwh());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getEnergyDataTime());
            }

            if (entity.getId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getId());
            }
         }
      };
      // The first adapter is the insert half of the upsert, the second the update half that runs
      // only for entities whose insert failed.
      this.__upsertAdapterOfPowerMeterUnit = new EntityUpsertAdapter<PowerMeterUnit>(new EntityInsertAdapter<PowerMeterUnit>() {
         @Override
         protected String createQuery() {
            // Without a conflict clause a uniqueness violation raises an error, which is how the
            // upsert adapter detects the conflict and falls back to the update half.
            return "INSERT INTO `UnitPowerMeter` (`id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnit entity) {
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

            if (entity.getCurrentPower() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long)entity.getCurrentPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getMeterReading() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getMeterReading());
            }

            if (entity.getPricePerKwh() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPricePerKwh());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getEnergyDataTime());
            }
         }
      }, new EntityDeleteOrUpdateAdapter<PowerMeterUnit>() {
         @Override
         protected String createQuery() {
            // Matches on the id bound at position 8. If the conflicting row does not have that id,
            // the update finds nothing to change.
            return "UPDATE `UnitPowerMeter` SET `id` = ?,`subDeviceId` = ?,`power` = ?,`voltage` = ?,`energy` = ?,`price_kwh` = ?,`energy_datatime` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnit entity) {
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

            if (entity.getCurrentPower() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long)entity.getCurrentPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getMeterReading() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getMeterReading());
            }

            if (entity.getPricePerKwh() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPricePerKwh());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getEnergyDataTime());
            }

            if (entity.getId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getId());
            }
         }
      });
      // Overview upsert: the same table and the same SQL as the PowerMeterUnit upsert, so rows
      // written from either class have the same layout.
      this.__upsertAdapterOfPowerMeterUnitOverview = new EntityUpsertAdapter<PowerMeterUnitOverview>(new EntityInsertAdapter<PowerMeterUnitOverview>() {
         @Override
         protected String createQuery() {
            return "INSERT INTO `UnitPowerMeter` (`id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnitOverview entity) {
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

            // getPower() feeds the power column here, in place of getCurrentPower() in the
            // PowerMeterUnit adapters. getEnergy() and getPrice() likewise take the place of
            // getMeterReading() and getPricePerKwh().
            if (entity.getPower() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long)entity.getPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getEnergy() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getEnergy());
            }

            if (entity.getPrice() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPrice());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getEnergyDataTime());
            }
         }
      }, new EntityDeleteOrUpdateAdapter<PowerMeterUnitOverview>() {
         @Override
         protected String createQuery() {
            // Update half for the overview, keyed on the overview's id at position 8 and writing
            // the same seven columns as the insert half.
            return "UPDATE `UnitPowerMeter` SET `id` = ?,`subDeviceId` = ?,`power` = ?,`voltage` = ?,`energy` = ?,`price_kwh` = ?,`energy_datatime` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, PowerMeterUnitOverview entity) {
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

            if (entity.getPower() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, (long)entity.getPower());
            }

            if (entity.getVoltage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, (long)entity.getVoltage());
            }

            if (entity.getEnergy() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, (long)entity.getEnergy());
            }

            if (entity.getPrice() == null) {
               statement.bindNull(6);
            } else {
               statement.bindDouble(6, (double)entity.getPrice());
            }

            if (entity.getEnergyDataTime() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getEnergyDataTime());
            }

            if (entity.getId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getId());
            }
         }
      });
   }

   /**
    * No type converters are needed because every column is bound and read as text, integer or real
    * directly; device types for the filter query become text through deviceTypeToString instead.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * All items are updated in one write transaction. An item whose id matches no row is passed
    * over without error. If any item hits a constraint conflict, OR ABORT throws, the transaction
    * rolls back, and none of the items' changes stay.
    */
   @Override
   public void update(final PowerMeterUnit... items) {
      // The flags mean not read-only and inside a transaction; the lambda returns null because
      // performBlocking always needs a result value.
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         this.__updateAdapterOfPowerMeterUnit.handleMultiple(_connection, items);
         return null;
      });
   }

   /**
    * Upserts one unit and returns the long from upsertAndReturnId. After a fresh insert that is
    * SQLite's rowid, an internal row number and not the text id column. It is -1 when the insert
    * conflicted and the update ran instead.
    */
   @Override
   public long insertAndGetId(final PowerMeterUnit obj) {
      return DBUtil.performBlocking(this.__db, false, true, (_connection) -> PowerMeterDaoImpl.this.__upsertAdapterOfPowerMeterUnit.upsertAndReturnId(_connection, obj));
   }

   /**
    * Deletes every row whose id is not in the given set, keeping only the listed units. The SQL is
    * built before the transaction because its length depends on the set size.
    */
   @Override
   public void retainUnits(final Set<String> ids) {
      StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("DELETE FROM UnitPowerMeter WHERE id NOT IN (");
      // Adds one ? per id, comma separated; for ids {"a", "b"} the statement becomes DELETE FROM
      // UnitPowerMeter WHERE id NOT IN (?,?).
      StringUtil.appendPlaceholders(_stringBuilder, ids.size());
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);
         try {
            // SQLite parameters start at 1. The for header advances the index together with the
            // iterator, so each id takes the next placeholder, and the set's iteration order makes
            // no difference to NOT IN.
            int _argIndex = 1;

            for(Iterator _iterator = ids.iterator(); _iterator.hasNext(); ++_argIndex) {
               String _item = (String)_iterator.next();
               // A null id binds NULL. In SQL, NOT IN over a list that holds NULL is never true,
               // so a set containing null removes no rows at all.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, _item);
               }
            }

            // A single step runs the DELETE; the statement yields no rows, so there is no result
            // to read.
            _stmt.step();
         } finally {
            _stmt.close();
         }

         return null;
      });
   }

   /**
    * Returns the unit with the given id, or null when none matches; a null id also yields null
    * since id = NULL never matches.
    */
   @Override
   public PowerMeterUnit findById(final String id) {
      // Read-only and outside a transaction, the counterpart of the write flags used in the update
      // methods.
      return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitPowerMeter WHERE id = ?");

         PowerMeterUnit _result;
         try {
            if (id == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, id);
            }

            // Indexes are looked up by column name because SELECT * fixes no column order; a
            // missing column throws here, before any row is read.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            int _columnIndexOfPower = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "power");
            int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
            int _columnIndexOfEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_kwh");
            int _columnIndexOfEnergyDataTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy_datatime");
            _result = null;
            String _tmpId;
            // step() returns false when there is no row, leaving _result null; only the first row
            // is read.
            if (_stmt.step()) {
               if (_stmt.isNull(_columnIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getText(_columnIndexOfId);
               }

               String _tmpSubDeviceId;
               if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                  _tmpSubDeviceId = null;
               } else {
                  _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
               }

               Integer _tmpPower;
               if (_stmt.isNull(_columnIndexOfPower)) {
                  _tmpPower = null;
               } else {
                  // Stored values come back through an int cast. Since every write in this class
                  // binds an int widened to long, the cast returns the same number that was
                  // written.
                  _tmpPower = (int)_stmt.getLong(_columnIndexOfPower);
               }

               Integer _tmpVoltage;
               if (_stmt.isNull(_columnIndexOfVoltage)) {
                  _tmpVoltage = null;
               } else {
                  _tmpVoltage = (int)_stmt.getLong(_columnIndexOfVoltage);
               }

               Integer _tmpEnergy;
               if (_stmt.isNull(_columnIndexOfEnergy)) {
                  _tmpEnergy = null;
               } else {
                  _tmpEnergy = (int)_stmt.getLong(_columnIndexOfEnergy);
               }

               Float _tmpFloatValue;
               if (_stmt.isNull(_columnIndexOfPrice)) {
                  _tmpFloatValue = null;
               } else {
                  _tmpFloatValue = (float)_stmt.getDouble(_columnIndexOfPrice);
               }

               Long _tmpEnergyDataTime;
               if (_stmt.isNull(_columnIndexOfEnergyDataTime)) {
                  _tmpEnergyDataTime = null;
               } else {
                  _tmpEnergyDataTime = _stmt.getLong(_columnIndexOfEnergyDataTime);
               }

               _result = new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy, _tmpFloatValue, _tmpEnergyDataTime);
            }
         } finally {
            // The finally block closes the statement even when a column lookup or the constructor
            // throws, so a failed read does not leave it open.
            _stmt.close();
         }

         return _result;
      });
   }

   /**
    * Returns LiveData that runs the same query as findById and runs it again whenever the tracker
    * reports a change to UnitPowerMeter; the value is null while no row has that id.
    */
   @Override
   public LiveData<PowerMeterUnit> observeById(final String id) {
      // The table array names what the tracker watches, and false runs the query without a
      // transaction. The lambda runs on every recompute, so it prepares and closes its own
      // statement each time.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"UnitPowerMeter"}, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitPowerMeter WHERE id = ?");

         PowerMeterUnit _result;
         try {
            if (id == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, id);
            }

            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            int _columnIndexOfPower = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "power");
            int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
            int _columnIndexOfEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_kwh");
            int _columnIndexOfEnergyDataTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy_datatime");
            _result = null;
            String _tmpId;
            if (_stmt.step()) {
               if (_stmt.isNull(_columnIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getText(_columnIndexOfId);
               }

               String _tmpSubDeviceId;
               if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                  _tmpSubDeviceId = null;
               } else {
                  _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
               }

               Integer _tmpPower;
               if (_stmt.isNull(_columnIndexOfPower)) {
                  _tmpPower = null;
               } else {
                  _tmpPower = (int)_stmt.getLong(_columnIndexOfPower);
               }

               Integer _tmpVoltage;
               if (_stmt.isNull(_columnIndexOfVoltage)) {
                  _tmpVoltage = null;
               } else {
                  _tmpVoltage = (int)_stmt.getLong(_columnIndexOfVoltage);
               }

               Integer _tmpEnergy;
               if (_stmt.isNull(_columnIndexOfEnergy)) {
                  _tmpEnergy = null;
               } else {
                  _tmpEnergy = (int)_stmt.getLong(_columnIndexOfEnergy);
               }

               Float _tmpFloatValue;
               if (_stmt.isNull(_columnIndexOfPrice)) {
                  _tmpFloatValue = null;
               } else {
                  _tmpFloatValue = (float)_stmt.getDouble(_columnIndexOfPrice);
               }

               Long _tmpEnergyDataTime;
               if (_stmt.isNull(_columnIndexOfEnergyDataTime)) {
                  _tmpEnergyDataTime = null;
               } else {
                  _tmpEnergyDataTime = _stmt.getLong(_columnIndexOfEnergyDataTime);
               }

               _result = new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy, _tmpFloatValue, _tmpEnergyDataTime);
            }
         } finally {
            _stmt.close();
         }

         return _result;
      });
   }

   /**
    * Returns the units whose subDeviceId belongs to a SubDevice row with one of the given types,
    * by nesting a SELECT on SubDevice inside IN. Every list entry must be non-null, since
    * deviceTypeToString switches on it.
    */
   @Override
   public List<PowerMeterUnit> findByTypes(final List<? extends DeviceEntry.DeviceType2> deviceTypes) {
      StringBuilder _sb = new StringBuilder();
      // The newlines and indentation are only whitespace inside the SQL and do not change the
      // query.
      _sb.append("\n");
      _sb.append("            SELECT * FROM UnitPowerMeter");
      _sb.append("\n");
      _sb.append("            WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE type IN (");
      // One ? per requested type; for [AVM_METER, AVM_PLUG_SOCKET] the inner filter becomes type
      // IN (?,?).
      StringUtil.appendPlaceholders(_sb, deviceTypes.size());
      _sb.append("))");
      _sb.append("\n");
      _sb.append("        ");
      String _sql = _sb.toString();
      return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         List _list;
         try {
            int _argIndex = 1;

            int _columnIndexOfId;
            for(Iterator _iterator = deviceTypes.iterator(); _iterator.hasNext(); ++_argIndex) {
               DeviceEntry.DeviceType2 _tmp = (DeviceEntry.DeviceType2)_iterator.next();
               // Each enum is turned into the text stored in SubDevice.type before binding; for
               // AVM_METER that is "AVM_METER", bound at the current position.
               String _tmp_1 = this.deviceTypeToString(_tmp);
               _stmt.bindText(_argIndex, _tmp_1);
            }

            _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            int _columnIndexOfPower = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "power");
            int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
            int _columnIndexOfEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_kwh");
            int _columnIndexOfEnergyDataTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy_datatime");
            ArrayList _result = new ArrayList();

            String _tmpId;
            // Every row is collected in the order SQLite returns it; with no match the loop never
            // runs and an empty list, not null, is returned.
            while(_stmt.step()) {
               if (_stmt.isNull(_columnIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getText(_columnIndexOfId);
               }

               String _tmpSubDeviceId;
               if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                  _tmpSubDeviceId = null;
               } else {
                  _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
               }

               Integer _tmpPower;
               if (_stmt.isNull(_columnIndexOfPower)) {
                  _tmpPower = null;
               } else {
                  _tmpPower = (int)_stmt.getLong(_columnIndexOfPower);
               }

               Integer _tmpVoltage;
               if (_stmt.isNull(_columnIndexOfVoltage)) {
                  _tmpVoltage = null;
               } else {
                  _tmpVoltage = (int)_stmt.getLong(_columnIndexOfVoltage);
               }

               Integer _tmpEnergy;
               if (_stmt.isNull(_columnIndexOfEnergy)) {
                  _tmpEnergy = null;
               } else {
                  _tmpEnergy = (int)_stmt.getLong(_columnIndexOfEnergy);
               }

               Float _tmpFloatValue;
               if (_stmt.isNull(_columnIndexOfPrice)) {
                  _tmpFloatValue = null;
               } else {
                  _tmpFloatValue = (float)_stmt.getDouble(_columnIndexOfPrice);
               }

               Long _tmpEnergyDataTime;
               if (_stmt.isNull(_columnIndexOfEnergyDataTime)) {
                  _tmpEnergyDataTime = null;
               } else {
                  _tmpEnergyDataTime = _stmt.getLong(_columnIndexOfEnergyDataTime);
               }

               PowerMeterUnit _item = new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy, _tmpFloatValue, _tmpEnergyDataTime);
               _result.add(_item);
            }

            _list = _result;
         } finally {
            _stmt.close();
         }

         return _list;
      });
   }

   /**
    * LiveData of all units whose sub-device has the given groupId. It watches both UnitPowerMeter
    * and SubDevice, so moving a sub-device to another group also re-runs the query. The true flag
    * runs each recompute inside a transaction.
    */
   @Override
   public LiveData<List<PowerMeterUnit>> observeByGroupId(final String groupId) {
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"UnitPowerMeter", "SubDevice"}, true, (_connection) -> {
         // A null groupId binds NULL, which matches no SubDevice row, so the list comes back
         // empty.
         SQLiteStatement _stmt = _connection.prepare("\n        SELECT * FROM UnitPowerMeter \n        WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE groupId = ?)\n        ");

         List _list;
         try {
            if (groupId == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, groupId);
            }

            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            int _columnIndexOfPower = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "power");
            int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
            int _columnIndexOfEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_kwh");
            int _columnIndexOfEnergyDataTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy_datatime");
            ArrayList _result = new ArrayList();

            String _tmpId;
            while(_stmt.step()) {
               if (_stmt.isNull(_columnIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getText(_columnIndexOfId);
               }

               String _tmpSubDeviceId;
               if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                  _tmpSubDeviceId = null;
               } else {
                  _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
               }

               Integer _tmpPower;
               if (_stmt.isNull(_columnIndexOfPower)) {
                  _tmpPower = null;
               } else {
                  _tmpPower = (int)_stmt.getLong(_columnIndexOfPower);
               }

               Integer _tmpVoltage;
               if (_stmt.isNull(_columnIndexOfVoltage)) {
                  _tmpVoltage = null;
               } else {
                  _tmpVoltage = (int)_stmt.getLong(_columnIndexOfVoltage);
               }

               Integer _tmpEnergy;
               if (_stmt.isNull(_columnIndexOfEnergy)) {
                  _tmpEnergy = null;
               } else {
                  _tmpEnergy = (int)_stmt.getLong(_columnIndexOfEnergy);
               }

               Float _tmpFloatValue;
               if (_stmt.isNull(_columnIndexOfPrice)) {
                  _tmpFloatValue = null;
               } else {
                  _tmpFloatValue = (float)_stmt.getDouble(_columnIndexOfPrice);
               }

               Long _tmpEnergyDataTime;
               if (_stmt.isNull(_columnIndexOfEnergyDataTime)) {
                  _tmpEnergyDataTime = null;
               } else {
                  _tmpEnergyDataTime = _stmt.getLong(_columnIndexOfEnergyDataTime);
               }

               PowerMeterUnit _item = new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy, _tmpFloatValue, _tmpEnergyDataTime);
               _result.add(_item);
            }

            _list = _result;
         } finally {
            _stmt.close();
         }

         return _list;
      });
   }

   /**
    * Returns the unit linked to a sub-device, or null if none. When several rows share the
    * subDeviceId, only the first one stepped is returned, and with no ORDER BY SQLite does not fix
    * which one that is.
    */
   @Override
   public PowerMeterUnit findBySubDeviceId(final String subDeviceId) {
      return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitPowerMeter WHERE subDeviceId = ?");

         PowerMeterUnit _result;
         try {
            if (subDeviceId == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindText(1, subDeviceId);
            }

            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            int _columnIndexOfPower = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "power");
            int _columnIndexOfVoltage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voltage");
            int _columnIndexOfEnergy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy");
            int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price_kwh");
            int _columnIndexOfEnergyDataTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "energy_datatime");
            _result = null;
            String _tmpId;
            if (_stmt.step()) {
               if (_stmt.isNull(_columnIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getText(_columnIndexOfId);
               }

               String _tmpSubDeviceId;
               if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                  _tmpSubDeviceId = null;
               } else {
                  _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
               }

               Integer _tmpPower;
               if (_stmt.isNull(_columnIndexOfPower)) {
                  _tmpPower = null;
               } else {
                  _tmpPower = (int)_stmt.getLong(_columnIndexOfPower);
               }

               Integer _tmpVoltage;
               if (_stmt.isNull(_columnIndexOfVoltage)) {
                  _tmpVoltage = null;
               } else {
                  _tmpVoltage = (int)_stmt.getLong(_columnIndexOfVoltage);
               }

               Integer _tmpEnergy;
               if (_stmt.isNull(_columnIndexOfEnergy)) {
                  _tmpEnergy = null;
               } else {
                  _tmpEnergy = (int)_stmt.getLong(_columnIndexOfEnergy);
               }

               Float _tmpFloatValue;
               if (_stmt.isNull(_columnIndexOfPrice)) {
                  _tmpFloatValue = null;
               } else {
                  _tmpFloatValue = (float)_stmt.getDouble(_columnIndexOfPrice);
               }

               Long _tmpEnergyDataTime;
               if (_stmt.isNull(_columnIndexOfEnergyDataTime)) {
                  _tmpEnergyDataTime = null;
               } else {
                  _tmpEnergyDataTime = _stmt.getLong(_columnIndexOfEnergyDataTime);
               }

               _result = new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy, _tmpFloatValue, _tmpEnergyDataTime);
            }
         } finally {
            _stmt.close();
         }

         return _result;
      });
   }

   /**
    * Writes the overview with the insert-then-update pair. A unit absent from the table is
    * inserted as a new row, and one whose insert hits a uniqueness conflict is updated by id.
    */
   @Override
   public void updateOverview(final PowerMeterUnitOverview obj) {
      DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
         this.__upsertAdapterOfPowerMeterUnitOverview.upsert(_connection, obj);
         return null;
      });
   }

   // Maps a device type to the value stored in the SubDevice type column.
   private String deviceTypeToString(final DeviceEntry.DeviceType2 _value) {
      // Each case returns the constant's own name, spelled exactly. Values in SubDevice.type must
      // use these spellings for findByTypes to match, and a null argument throws
      // NullPointerException at the switch.
      switch (_value) {
         case GENERIC:
            return "GENERIC";
         case AVM_WIDGET_BUTTON:
            return "AVM_WIDGET_BUTTON";
         case AVM_BUTTON:
            return "AVM_BUTTON";
         case AVM_PLUG_SOCKET:
            return "AVM_PLUG_SOCKET";
         case AVM_THERMOSTAT:
            return "AVM_THERMOSTAT";
         case AVM_METER:
            return "AVM_METER";
         case AVM_METER_FEED_IN:
            return "AVM_METER_FEED_IN";
         case BLIND_GROUP:
            return "BLIND_GROUP";
         case SWITCHABLE_GROUP:
            return "SWITCHABLE_GROUP";
         case THERMOSTAT_GROUP:
            return "THERMOSTAT_GROUP";
         case OTHER_GROUP:
            return "OTHER_GROUP";
         case SIMPLE_ON_OFF_SWITCHABLE:
            return "SIMPLE_ON_OFF_SWITCHABLE";
         case SIMPLE_LEVEL_CONTROLLABLE:
            return "SIMPLE_LEVEL_CONTROLLABLE";
         case SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE:
            return "SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE";
         case AC_OUTLET:
            return "AC_OUTLET";
         case AC_OUTLET_SIMPLE_POWER_METERING:
            return "AC_OUTLET_SIMPLE_POWER_METERING";
         case SIMPLE_LIGHT:
            return "SIMPLE_LIGHT";
         case DIMMABLE_LIGHT:
            return "DIMMABLE_LIGHT";
         case DIMMER_SWITCH:
            return "DIMMER_SWITCH";
         case SIMPLE_DOOR_LOCK:
            return "SIMPLE_DOOR_LOCK";
         case SIMPLE_DOOR_BELL:
            return "SIMPLE_DOOR_BELL";
         case SIMPLE_TEMPERATURE_SENSOR:
            return "SIMPLE_TEMPERATURE_SENSOR";
         case SIMPLE_HUMIDITY_SENSOR:
            return "SIMPLE_HUMIDITY_SENSOR";
         case SIMPLE_BUTTON:
            return "SIMPLE_BUTTON";
         case COLOR_BULB:
            return "COLOR_BULB";
         case DIMMABLE_COLOR_BULB:
            return "DIMMABLE_COLOR_BULB";
         case BLIND:
            return "BLIND";
         case LAMELLAR:
            return "LAMELLAR";
         case SIMPLE_DETECTOR:
            return "SIMPLE_DETECTOR";
         case DOOR_OPEN_CLOSE_DETECTOR:
            return "DOOR_OPEN_CLOSE_DETECTOR";
         case WINDOW_OPEN_CLOSE_DETECTOR:
            return "WINDOW_OPEN_CLOSE_DETECTOR";
         case MOTION_DETECTOR:
            return "MOTION_DETECTOR";
         case SMOKE_DETECTOR:
            return "SMOKE_DETECTOR";
         case GAS_DETECTOR:
            return "GAS_DETECTOR";
         case FLOOD_DETECTOR:
            return "FLOOD_DETECTOR";
         case GLAS_BREAK_DETECTOR:
            return "GLAS_BREAK_DETECTOR";
         case VIBRATION_DETECTOR:
            return "VIBRATION_DETECTOR";
         case SIREN:
            return "SIREN";
         case USER_INTERFACE:
            return "USER_INTERFACE";
         case GENERIC_APPLICATION_LOGIC:
            return "GENERIC_APPLICATION_LOGIC";
         // Reached only for a constant with no case above; it throws rather than bind a string the
         // query has no mapping for.
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
   }

  /**
   * Inserts all given units in one transaction with INSERT OR REPLACE, so a conflicting existing
   * row is replaced instead of causing a failure; with no arguments nothing is written.
   */
  @Override
  public void insert(final PowerMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPowerMeterUnit.insert(_connection, obj);
      return null;
    });
  }

  /**
   * Deletes each given unit by id in one transaction; units with no matching row are passed over
   * without error.
   */
  @Override
  public void delete(final PowerMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPowerMeterUnit.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Upserts each unit in one transaction: new ones are inserted, and ones that conflict on insert
   * are updated by id. Unlike insertAndGetId it returns no row ids.
   */
  @Override
  public void upsert(final PowerMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfPowerMeterUnit.upsert(_connection, obj);
      return null;
    });
  }

  /**
   * Removes just the passed units, matched by id, through the same adapter as delete(); rows that
   * were not passed in stay in the table.
   */
  @Override
  public void deleteAll(final PowerMeterUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPowerMeterUnit.handleMultiple(_connection, obj);
      return null;
    });
  }
}
