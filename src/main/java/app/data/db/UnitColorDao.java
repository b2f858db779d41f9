/*
 * Stores and reads colour-light units and the colour modes each one supports, kept in the SQLite
 * tables UnitColor and UnitColorModeSupport and reached through Room's connection-based API. The
 * constructor builds one statement adapter per kind of write. Each adapter binds entity fields to
 * positional parameters, writing nulls as SQL NULL, booleans as 1 or 0 and modes as names from
 * EnumConverters. Every public method runs its work through DBUtil.performBlocking on the shared
 * RoomDatabase, with writes in a transaction. Single-unit lookups collect the matching unit ids,
 * load the mode rows for those ids into an ArrayMap, and then build a ColorUnitState that pairs
 * the unit with its mode list; observeById wraps that lookup in LiveData that reruns when either
 * table changes.
 */
package app.data.db;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.automation3.ColorUnitState;
import app.converter.EnumConverters;
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode;
import kotlin.Unit;
import thermostat.ColorModeSupport;
import thermostat.ColorUnit;
import thermostat.ColorUnitOverview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class UnitColorDao implements IconUnitRepository {
   /**
    * Each public method borrows a connection from this database through DBUtil.performBlocking,
    * and observeById also uses its invalidation tracker.
    */
   private final RoomDatabase database;

   /**
    * Used by insert and insertAndGetId. With INSERT OR REPLACE, a row that clashes on a unique key
    * is deleted and the new row is written in its place, so the call does not fail.
    */
   private final EntityInsertAdapter<ColorUnit> _insertOrReplaceColorAdapter;

   /**
    * Writes one UnitColorModeSupport row per entity, replacing any row it clashes with on a unique
    * key.
    */
   private final EntityInsertAdapter<ColorModeSupport> _insertOrReplaceModeSupportAdapter;

   /**
    * Used by both delete and deleteAll. It matches rows by id alone, so every other field of the
    * passed entity is ignored.
    */
   private final EntityDeleteOrUpdateAdapter<ColorUnit> _deleteColorAdapter;

   /**
    * Matches on the pair of colorUnitId and mode, so it removes a single mode entry and leaves the
    * unit's other modes in place.
    */
   private final EntityDeleteOrUpdateAdapter<ColorModeSupport> _deleteModeSupportAdapter;

   /**
    * Used by update. OR ABORT makes a constraint violation throw, and the enclosing transaction
    * then rolls back the whole batch.
    */
   private final EntityDeleteOrUpdateAdapter<ColorUnit> _updateColorAdapter;

   private final EntityDeleteOrUpdateAdapter<ColorModeSupport> _updateModeSupportAdapter;

   /**
    * Same statement as the update adapter, but a constraint conflict skips that row silently
    * instead of throwing.
    */
   private final EntityDeleteOrUpdateAdapter<ColorUnit> _updateColorIgnoreAdapter;

   /**
    * Used by upsert. It tries a plain INSERT first and falls back to the UPDATE by id when the
    * insert fails on a unique constraint.
    */
   private final EntityUpsertAdapter<ColorUnit> _colorInsertAndUpdateAdapter;

   /**
    * Used by addUnits. It inserts a mode row, or rewrites the row with the same colorUnitId and
    * mode when the insert clashes.
    */
   private final EntityUpsertAdapter<ColorModeSupport> _modeSupportInsertAndUpdateAdapter;

   /**
    * Used by updateOverview. It writes a ColorUnitOverview into the same UnitColor table and
    * columns as a full ColorUnit.
    */
   private final EntityUpsertAdapter<ColorUnitOverview> _colorInterfaceInsertAndUpdateAdapter;

   /**
    * Shared by every binder and row reader, and converts ColorMode to and from the text stored in
    * the currentMode and mode columns.
    */
   private final EnumConverters converters;

   /**
    * Builds each adapter once. The binders call converters through UnitColorDao.this, so that
    * field is read each time a statement is bound.
    */
   public UnitColorDao(final RoomDatabase __db) {
      this.converters = new EnumConverters();
      this.database = __db;
      this._insertOrReplaceColorAdapter = new EntityInsertAdapter<ColorUnit>() {
         @Override
         protected String createQuery() {
            // Parameters 1 to 10 follow the column list in order. For example, parameter 8 is
            // currentMode and parameter 9 is isDefaultColorActive.
            return "INSERT OR REPLACE INTO `UnitColor` (`id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnit entity) {
            // Every nullable field uses the same pattern: a null value binds SQL NULL, because
            // bindText and bindLong take only non-null values.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
            if (entity.getSubDeviceId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getSubDeviceId());
            }
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               // The Integer is unboxed and widened to long for bindLong, and it is read back
               // later with a cast to int.
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            // The mode is stored as the text that colorModeName returns, and a null result is
            // bound as NULL.
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            // The Boolean has three states. Null is stored as NULL, true as 1 and false as 0; for
            // example, Boolean.TRUE binds the long value 1 at parameter 9.
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
         }
      };
      // Binds colorUnitId and the mode name, the only two columns of this table.
      this._insertOrReplaceModeSupportAdapter = new EntityInsertAdapter<ColorModeSupport>() {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `UnitColorModeSupport` (`colorUnitId`,`mode`) VALUES (?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorModeSupport entity) {
            if (entity.getColorUnitId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getColorUnitId());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, _tmp);
            }
         }
      };
      this._deleteColorAdapter = new EntityDeleteOrUpdateAdapter<ColorUnit>() {
         @Override
         protected String createQuery() {
            // If the id is null, NULL is bound. Since "id = NULL" is never true in SQL, no row is
            // deleted in that case.
            return "DELETE FROM `UnitColor` WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnit entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
         }
      };
      this._deleteModeSupportAdapter = new EntityDeleteOrUpdateAdapter<ColorModeSupport>() {
         @Override
         protected String createQuery() {
            // Both columns must match. A null mode name binds NULL and so matches no row.
            return "DELETE FROM `UnitColorModeSupport` WHERE `colorUnitId` = ? AND `mode` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorModeSupport entity) {
            if (entity.getColorUnitId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getColorUnitId());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, _tmp);
            }
         }
      };
      this._updateColorAdapter = new EntityDeleteOrUpdateAdapter<ColorUnit>() {
         @Override
         protected String createQuery() {
            // Parameters 1 to 10 set the columns and parameter 11 selects the row. Both id slots
            // get the same value, so the row keeps its key.
            return "UPDATE OR ABORT `UnitColor` SET `id` = ?,`subDeviceId` = ?,`saturation` = ?,`hue` = ?,`saturationCustomValue` = ?,`hueCustomValue` = ?,`colorTemperature` = ?,`currentMode` = ?,`isDefaultColorActive` = ?,`isCustomColorConfigSupported` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnit entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
            if (entity.getSubDeviceId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getSubDeviceId());
            }
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
            // Binding the id a second time fills the WHERE clause. A unit whose id is null updates
            // nothing.
            if (entity.getId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getId());
            }
         }
      };
      this._updateModeSupportAdapter = new EntityDeleteOrUpdateAdapter<ColorModeSupport>() {
         @Override
         protected String createQuery() {
            // SET and WHERE get the same two values, so a matched row ends up with unchanged
            // contents.
            return "UPDATE OR ABORT `UnitColorModeSupport` SET `colorUnitId` = ?,`mode` = ? WHERE `colorUnitId` = ? AND `mode` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorModeSupport entity) {
            if (entity.getColorUnitId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getColorUnitId());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, _tmp);
            }
            // Parameters 3 and 4 repeat parameters 1 and 2 for the WHERE clause, so they are
            // converted again from the same entity.
            if (entity.getColorUnitId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getColorUnitId());
            }
            String _tmp_1 = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp_1 == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, _tmp_1);
            }
         }
      };
      this._updateColorIgnoreAdapter = new EntityDeleteOrUpdateAdapter<ColorUnit>() {
         @Override
         protected String createQuery() {
            // Bindings are identical to the ABORT update. Only the conflict policy differs:
            // conflicts are skipped instead of raising an error.
            return "UPDATE OR IGNORE `UnitColor` SET `id` = ?,`subDeviceId` = ?,`saturation` = ?,`hue` = ?,`saturationCustomValue` = ?,`hueCustomValue` = ?,`colorTemperature` = ?,`currentMode` = ?,`isDefaultColorActive` = ?,`isCustomColorConfigSupported` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnit entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
            if (entity.getSubDeviceId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getSubDeviceId());
            }
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
            if (entity.getId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getId());
            }
         }
      };
      this._colorInsertAndUpdateAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ColorUnit>() {
         @Override
         protected String createQuery() {
            // This is a plain INSERT with no conflict clause, so a key clash raises the constraint
            // error that EntityUpsertAdapter catches before running the UPDATE below.
            return "INSERT INTO `UnitColor` (`id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnit entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
            if (entity.getSubDeviceId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getSubDeviceId());
            }
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
         }
      }, new EntityDeleteOrUpdateAdapter<ColorUnit>() {
         @Override
         protected String createQuery() {
            // This runs only after the insert above has failed on a unique constraint. It rewrites
            // the row with the same id, with parameter 11 as the WHERE value.
            return "UPDATE `UnitColor` SET `id` = ?,`subDeviceId` = ?,`saturation` = ?,`hue` = ?,`saturationCustomValue` = ?,`hueCustomValue` = ?,`colorTemperature` = ?,`currentMode` = ?,`isDefaultColorActive` = ?,`isCustomColorConfigSupported` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnit entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
            if (entity.getSubDeviceId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getSubDeviceId());
            }
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
            if (entity.getId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getId());
            }
         }
      });
      this._modeSupportInsertAndUpdateAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ColorModeSupport>() {
         @Override
         protected String createQuery() {
            // The insert half of the mode upsert. A clash on existing rows sends the entity to the
            // UPDATE that follows.
            return "INSERT INTO `UnitColorModeSupport` (`colorUnitId`,`mode`) VALUES (?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorModeSupport entity) {
            if (entity.getColorUnitId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getColorUnitId());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, _tmp);
            }
         }
      }, new EntityDeleteOrUpdateAdapter<ColorModeSupport>() {
         @Override
         protected String createQuery() {
            // SET and WHERE bind the same colorUnitId and mode, so the fallback leaves an existing
            // row as it was.
            return "UPDATE `UnitColorModeSupport` SET `colorUnitId` = ?,`mode` = ? WHERE `colorUnitId` = ? AND `mode` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorModeSupport entity) {
            if (entity.getColorUnitId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getColorUnitId());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, _tmp);
            }
            if (entity.getColorUnitId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getColorUnitId());
            }
            String _tmp_1 = UnitColorDao.this.converters.colorModeName(entity.getMode());
            if (_tmp_1 == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, _tmp_1);
            }
         }
      });
      this._colorInterfaceInsertAndUpdateAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ColorUnitOverview>() {
         @Override
         protected String createQuery() {
            // Columns are the same as for a full ColorUnit, so an overview creates or overwrites a
            // complete UnitColor row.
            return "INSERT INTO `UnitColor` (`id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnitOverview entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getId());
            }
            // The overview's name is bound at position 2, which is the subDeviceId column in the
            // list above.
            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
         }
      }, new EntityDeleteOrUpdateAdapter<ColorUnitOverview>() {
         @Override
         protected String createQuery() {
            // Same column order as the insert above, with the id repeated as parameter 11 for the
            // WHERE clause.
            return "UPDATE `UnitColor` SET `id` = ?,`subDeviceId` = ?,`saturation` = ?,`hue` = ?,`saturationCustomValue` = ?,`hueCustomValue` = ?,`colorTemperature` = ?,`currentMode` = ?,`isDefaultColorActive` = ?,`isCustomColorConfigSupported` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, ColorUnitOverview entity) {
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
            if (entity.getSaturation() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getSaturation().intValue());
            }
            if (entity.getHue() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getHue().intValue());
            }
            if (entity.getSaturationCustomValue() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getSaturationCustomValue().intValue());
            }
            if (entity.getHueCustomValue() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getHueCustomValue().intValue());
            }
            if (entity.getColorTemperature() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, entity.getColorTemperature().intValue());
            }
            String _tmp = UnitColorDao.this.converters.colorModeName(entity.getCurrentMode());
            if (_tmp == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, _tmp);
            }
            Boolean _tmp_1 = entity.isDefaultColorActive();
            Integer _tmp_2;
            if (_tmp_1 == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = entity.isDefaultColorActive().booleanValue() ? 1 : 0;
            }
            if (_tmp_2 == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, _tmp_2.intValue());
            }
            Boolean _tmp_3 = entity.isCustomColorConfigurationSupported();
            Integer _tmp_4;
            if (_tmp_3 == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = entity.isCustomColorConfigurationSupported().booleanValue() ? 1 : 0;
            }
            if (_tmp_4 == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp_4.intValue());
            }
            if (entity.getId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getId());
            }
         }
      });
   }

   /**
    * Returns an empty list. The only converter this class uses, EnumConverters, is created in the
    * constructor.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void addUnits(final ColorModeSupport... units) {
      // The arguments false and true make this a write inside a transaction, so either all the
      // mode rows are written or none are.
      DBUtil.performBlocking(this.database, false, true, (_connection) -> this.upsertModeSupportsInTransaction(units, _connection));
   }

   @Override
   public void upsert(final ColorUnit... units) {
      // This is a write transaction, so a failure on one unit also discards the units written
      // before it in the same call.
      DBUtil.performBlocking(this.database, false, true, (_connection) -> this.upsertColorsInTransaction(units, _connection));
   }

   @Override
   public ColorUnitState findById(final String unitId) {
      // This is a read-only call, but it still runs in a transaction, so the unit row and its mode
      // rows are read from one consistent state.
      return DBUtil.performBlocking(this.database, true, true, (_connection) -> this.queryColorById(unitId, _connection));
   }

   @Override
   public LiveData<ColorUnitState> observeById(final String unitId) {
      // Listing both tables makes the LiveData re-query whenever either one is invalidated. The
      // value is null while no unit has the id.
      return this.database.getInvalidationTracker().createLiveData(new String[] { "UnitColorModeSupport", "UnitColor" }, true, (_connection) -> this.queryColorByIdWithModes(unitId, _connection));
   }

   @Override
   public List<ColorUnit> findAllById(final List<String> unitIds) {
      // Builds one placeholder per id. For example, three ids give "SELECT * FROM UnitColor WHERE
      // id IN (?,?,?)".
      StringBuilder _stringBuilder = new StringBuilder();
      _stringBuilder.append("SELECT * FROM UnitColor WHERE id IN (");
      StringUtil.appendPlaceholders(_stringBuilder, unitIds.size());
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      // This runs read-only and outside a transaction. Ids with no row are skipped, and duplicate
      // ids do not produce duplicate rows.
      return DBUtil.performBlocking(this.database, true, false, (_connection) -> this.queryColorsByIds(_sql, unitIds, _connection));
   }

   @Override
   public void retainUnits(final Set<String> unitIds) {
      StringBuilder _stringBuilder = new StringBuilder();
      // An empty set builds "NOT IN ()", which SQLite accepts as true for every row, so all units
      // are deleted. All ids go into this single statement, without chunking.
      _stringBuilder.append("DELETE FROM UnitColor WHERE id NOT IN (");
      StringUtil.appendPlaceholders(_stringBuilder, unitIds.size());
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      DBUtil.performBlocking(this.database, false, true, (_connection) -> {
         // Starts at 1 because SQLite parameter indexes are 1-based, and it advances once per id
         // in iteration order.
         int _argIndex = 1;
         SQLiteStatement _stmt = _connection.prepare(_sql);

         try {
            Iterator<String> _iterator = unitIds.iterator();

            while(_iterator.hasNext()) {
               String _item = _iterator.next();
               // A NULL in a NOT IN list makes the test NULL for every id that is not listed. In
               // that case no row is deleted.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, _item);
               }

               ++_argIndex;
            }

            // A single step runs the DELETE, since the statement returns no rows.
            _stmt.step();
         } finally {
            _stmt.close();
         }

         // Returns null because the block must return a value and the caller ignores it.
         return null;
      });
   }

   @Override
   public void updateOverview(final ColorUnitOverview colorUnit) {
      // This is a write transaction, and the overview goes through the insert-then-update fallback
      // of its upsert adapter.
      DBUtil.performBlocking(this.database, false, true, (_connection) -> this.upsertColorInterfaceInTransaction(colorUnit, _connection));
   }

   /**
    * Fills, in place, the lists already stored as values in map. Callers create each key with an
    * empty list beforehand, and an empty map returns at once without querying.
    */
   private void loadModeSupportsInto(final SQLiteConnection _connection, final ArrayMap<String, ArrayList<ColorModeSupport>> map) {
      Set<String> _keySet = map.keySet();
      if (!_keySet.isEmpty()) {
         // Too many keys for one statement: fetch the relation in chunks
         if (map.size() > 999) {
            // The helper splits the keys into smaller maps and calls loadModeSupportsChunk for
            // each one, so each nested call stays under the 999 threshold.
            RelationUtil.recursiveFetchArrayMap(map, true, (it) -> {
               return this.loadModeSupportsChunk(_connection, it);
            });
         } else {
            // For example, two keys produce "... WHERE `colorUnitId` IN (?,?)". A map with exactly
            // 999 keys still takes this single-statement path.
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `colorUnitId`,`mode` FROM `UnitColorModeSupport` WHERE `colorUnitId` IN (");
            StringUtil.appendPlaceholders(_stringBuilder, _keySet.size());
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SQLiteStatement _stmt = _connection.prepare(_sql);
            int _argIndex = 1;

            String _tmpColorUnitId;
            // Binds the keys in the map's iteration order. The loop header increments _argIndex,
            // starting at 1.
            for(Iterator<String> _iterator = _keySet.iterator(); _iterator.hasNext(); ++_argIndex) {
               _tmpColorUnitId = _iterator.next();
               if (_tmpColorUnitId == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindText(_argIndex, _tmpColorUnitId);
               }
            }

            try {
               int _itemColorUnitIdIdx = SQLiteStatementUtil.getColumnIndex(_stmt, "colorUnitId");
               // If the result has no colorUnitId column, the method returns without adding
               // anything, and the finally block still closes the statement.
               if (_itemColorUnitIdIdx == -1) {
                  return;
               }

               ArrayList<ColorModeSupport> _tmpList;
               while(_stmt.step()) {
                  // Rows whose colorUnitId is NULL or not a key in the map are skipped.
                  _tmpColorUnitId = _stmt.isNull(_itemColorUnitIdIdx) ? null : _stmt.getText(_itemColorUnitIdIdx);
                  if (_tmpColorUnitId != null) {
                     _tmpList = map.get(_tmpColorUnitId);
                     if (_tmpList != null) {
                        String _tmpColorUnitId_1;
                        // Columns 0 and 1 are read by fixed position because the SELECT lists
                        // exactly colorUnitId and then mode.
                        if (_stmt.isNull(0)) {
                           _tmpColorUnitId_1 = null;
                        } else {
                           _tmpColorUnitId_1 = _stmt.getText(0);
                        }

                        String _tmpModeName;
                        if (_stmt.isNull(1)) {
                           _tmpModeName = null;
                        } else {
                           _tmpModeName = _stmt.getText(1);
                        }

                        // The stored mode text is turned back into a ColorMode through the same
                        // converter used when it was written.
                        ColorMode _tmpMode = this.converters.toColorMode(_tmpModeName);
                        ColorModeSupport _item = new ColorModeSupport(_tmpColorUnitId_1, _tmpMode);
                        _tmpList.add(_item);
                     }
                  }
               }
            } finally {
               _stmt.close();
            }
         }

      }
   }

   /**
    * Callback for recursiveFetchArrayMap. It loads one sub-map through the main loader and returns
    * Unit.INSTANCE because the callback must return Kotlin's Unit.
    */
   private Unit loadModeSupportsChunk(final SQLiteConnection _connection, final ArrayMap<String, ArrayList<ColorModeSupport>> map) {
      loadModeSupportsInto(_connection, map);
      return Unit.INSTANCE;
   }

   /**
    * Makes two passes over one statement. The first pass collects the ids and loads their modes.
    * The second pass maps the first row into a ColorUnitState, or leaves the result null when no
    * row matches.
    */
   private ColorUnitState queryColorById(final String unitId, final SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitColor WHERE id = ?");
      try {
         if (unitId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, unitId);
         }
         // Column positions are looked up by name once, and the lookup throws if a column is
         // missing from the SELECT * result.
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
         int _cursorIndexOfSaturation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturation");
         int _cursorIndexOfHue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hue");
         int _cursorIndexOfSaturationCustomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturationCustomValue");
         int _cursorIndexOfHueCustomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hueCustomValue");
         int _cursorIndexOfColorTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colorTemperature");
         int _cursorIndexOfCurrentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentMode");
         int _cursorIndexOfIsDefaultColorActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDefaultColorActive");
         int _cursorIndexOfIsCustomColorConfigSupported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustomColorConfigSupported");
         ArrayMap<String, ArrayList<ColorModeSupport>> _collectionModeSupports = new ArrayMap<>();
         // The first pass only registers each non-null id as a key with an empty list. Repeated
         // ids are added once.
         while (_stmt.step()) {
            String _tmpKey = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            if (_tmpKey != null && !_collectionModeSupports.containsKey(_tmpKey)) {
               _collectionModeSupports.put(_tmpKey, new ArrayList<>());
            }
         }
         // Rewinds the statement so the rows can be read again. The bound id stays in place,
         // because reset does not clear bindings.
         _stmt.reset();
         // Mode rows are loaded on the same connection while the outer statement is reset.
         // Afterwards each key's list holds its UnitColorModeSupport rows.
         loadModeSupportsInto(_connection, _collectionModeSupports);
         ColorUnitState _result = null;
         // Only the first row is mapped. If no row exists, the method returns null.
         if (_stmt.step()) {
            String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            String _tmpSubDeviceId = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
            // The column is read as a long and cast to int, which keeps the low 32 bits. A NULL
            // column stays a null Integer.
            Integer _tmpSaturation = _stmt.isNull(_cursorIndexOfSaturation) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfSaturation));
            Integer _tmpHue = _stmt.isNull(_cursorIndexOfHue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfHue));
            Integer _tmpSaturationCustomValue = _stmt.isNull(_cursorIndexOfSaturationCustomValue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfSaturationCustomValue));
            Integer _tmpHueCustomValue = _stmt.isNull(_cursorIndexOfHueCustomValue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfHueCustomValue));
            Integer _tmpColorTemperature = _stmt.isNull(_cursorIndexOfColorTemperature) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfColorTemperature));
            String _tmpCurrentModeName = _stmt.isNull(_cursorIndexOfCurrentMode) ? null : _stmt.getText(_cursorIndexOfCurrentMode);
            ColorMode _tmpCurrentMode = this.converters.toColorMode(_tmpCurrentModeName);
            Integer _tmpDefaultActive = _stmt.isNull(_cursorIndexOfIsDefaultColorActive) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfIsDefaultColorActive));
            // Any nonzero stored value becomes true. For example, 1 gives true and 0 gives false,
            // while NULL stays null.
            Boolean _tmpIsDefaultColorActive = _tmpDefaultActive == null ? null : Boolean.valueOf(_tmpDefaultActive.intValue() != 0);
            Integer _tmpCustomSupported = _stmt.isNull(_cursorIndexOfIsCustomColorConfigSupported) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfIsCustomColorConfigSupported));
            Boolean _tmpIsCustomColorConfigSupported = _tmpCustomSupported == null ? null : Boolean.valueOf(_tmpCustomSupported.intValue() != 0);
            ColorUnit _tmpColorUnit = new ColorUnit(_tmpId, _tmpSubDeviceId, _tmpSaturation, _tmpHue, _tmpSaturationCustomValue, _tmpHueCustomValue, _tmpColorTemperature, _tmpCurrentMode, _tmpIsDefaultColorActive, _tmpIsCustomColorConfigSupported);
            String _tmpKey_1 = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            // A row with a null id gets a new empty list. Otherwise it gets the list that
            // loadModeSupportsInto filled.
            ArrayList<ColorModeSupport> _tmpModeSupports = _tmpKey_1 != null ? _collectionModeSupports.get(_tmpKey_1) : new ArrayList<>();
            _result = new ColorUnitState();
            _result.colorUnit = _tmpColorUnit;
            _result.setUnits(_tmpModeSupports);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Follows the same steps as queryColorById. This is the query that observeById's LiveData
    * reruns after each invalidation of either table.
    */
   private ColorUnitState queryColorByIdWithModes(final String unitId, final SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM UnitColor WHERE id = ?");
      try {
         if (unitId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, unitId);
         }
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
         int _cursorIndexOfSaturation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturation");
         int _cursorIndexOfHue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hue");
         int _cursorIndexOfSaturationCustomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturationCustomValue");
         int _cursorIndexOfHueCustomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hueCustomValue");
         int _cursorIndexOfColorTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colorTemperature");
         int _cursorIndexOfCurrentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentMode");
         int _cursorIndexOfIsDefaultColorActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDefaultColorActive");
         int _cursorIndexOfIsCustomColorConfigSupported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustomColorConfigSupported");
         ArrayMap<String, ArrayList<ColorModeSupport>> _collectionModeSupports = new ArrayMap<>();
         while (_stmt.step()) {
            String _tmpKey = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            if (_tmpKey != null && !_collectionModeSupports.containsKey(_tmpKey)) {
               _collectionModeSupports.put(_tmpKey, new ArrayList<>());
            }
         }
         _stmt.reset();
         // Loads the mode rows again on every rerun, so the observed state reflects the latest
         // UnitColorModeSupport contents.
         loadModeSupportsInto(_connection, _collectionModeSupports);
         ColorUnitState _result = null;
         if (_stmt.step()) {
            String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            String _tmpSubDeviceId = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
            Integer _tmpSaturation = _stmt.isNull(_cursorIndexOfSaturation) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfSaturation));
            Integer _tmpHue = _stmt.isNull(_cursorIndexOfHue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfHue));
            Integer _tmpSaturationCustomValue = _stmt.isNull(_cursorIndexOfSaturationCustomValue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfSaturationCustomValue));
            Integer _tmpHueCustomValue = _stmt.isNull(_cursorIndexOfHueCustomValue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfHueCustomValue));
            Integer _tmpColorTemperature = _stmt.isNull(_cursorIndexOfColorTemperature) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfColorTemperature));
            String _tmpCurrentModeName = _stmt.isNull(_cursorIndexOfCurrentMode) ? null : _stmt.getText(_cursorIndexOfCurrentMode);
            ColorMode _tmpCurrentMode = this.converters.toColorMode(_tmpCurrentModeName);
            Integer _tmpDefaultActive = _stmt.isNull(_cursorIndexOfIsDefaultColorActive) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfIsDefaultColorActive));
            Boolean _tmpIsDefaultColorActive = _tmpDefaultActive == null ? null : Boolean.valueOf(_tmpDefaultActive.intValue() != 0);
            Integer _tmpCustomSupported = _stmt.isNull(_cursorIndexOfIsCustomColorConfigSupported) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfIsCustomColorConfigSupported));
            Boolean _tmpIsCustomColorConfigSupported = _tmpCustomSupported == null ? null : Boolean.valueOf(_tmpCustomSupported.intValue() != 0);
            ColorUnit _tmpColorUnit = new ColorUnit(_tmpId, _tmpSubDeviceId, _tmpSaturation, _tmpHue, _tmpSaturationCustomValue, _tmpHueCustomValue, _tmpColorTemperature, _tmpCurrentMode, _tmpIsDefaultColorActive, _tmpIsCustomColorConfigSupported);
            String _tmpKey_1 = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            ArrayList<ColorModeSupport> _tmpModeSupports = _tmpKey_1 != null ? _collectionModeSupports.get(_tmpKey_1) : new ArrayList<>();
            _result = new ColorUnitState();
            _result.colorUnit = _tmpColorUnit;
            _result.setUnits(_tmpModeSupports);
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Maps every matching row into a bare ColorUnit. No mode rows are loaded, and the list order is
    * the order in which SQLite returns the rows.
    */
   private List<ColorUnit> queryColorsByIds(final String _sql, final List<String> unitIds, final SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare(_sql);
      List<ColorUnit> _result;
      try {
         // Fills the placeholders built by findAllById one by one. The number of ids here must
         // equal the placeholder count in _sql.
         Iterator<String> _iterator = unitIds.iterator();
         int _argIndex = 1;
         while (_iterator.hasNext()) {
            String _item = _iterator.next();
            if (_item == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
         }
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
         int _cursorIndexOfSaturation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturation");
         int _cursorIndexOfHue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hue");
         int _cursorIndexOfSaturationCustomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saturationCustomValue");
         int _cursorIndexOfHueCustomValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hueCustomValue");
         int _cursorIndexOfColorTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "colorTemperature");
         int _cursorIndexOfCurrentMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentMode");
         int _cursorIndexOfIsDefaultColorActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDefaultColorActive");
         int _cursorIndexOfIsCustomColorConfigSupported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCustomColorConfigSupported");
         _result = new ArrayList<>();
         // Each step yields one row, and the Integer and Boolean conversions follow the same rules
         // as in the single-unit lookup.
         while (_stmt.step()) {
            String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
            String _tmpSubDeviceId = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
            Integer _tmpSaturation = _stmt.isNull(_cursorIndexOfSaturation) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfSaturation));
            Integer _tmpHue = _stmt.isNull(_cursorIndexOfHue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfHue));
            Integer _tmpSaturationCustomValue = _stmt.isNull(_cursorIndexOfSaturationCustomValue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfSaturationCustomValue));
            Integer _tmpHueCustomValue = _stmt.isNull(_cursorIndexOfHueCustomValue) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfHueCustomValue));
            Integer _tmpColorTemperature = _stmt.isNull(_cursorIndexOfColorTemperature) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfColorTemperature));
            String _tmpCurrentModeName = _stmt.isNull(_cursorIndexOfCurrentMode) ? null : _stmt.getText(_cursorIndexOfCurrentMode);
            ColorMode _tmpCurrentMode = this.converters.toColorMode(_tmpCurrentModeName);
            Integer _tmpDefaultActive = _stmt.isNull(_cursorIndexOfIsDefaultColorActive) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfIsDefaultColorActive));
            Boolean _tmpIsDefaultColorActive = _tmpDefaultActive == null ? null : Boolean.valueOf(_tmpDefaultActive.intValue() != 0);
            Integer _tmpCustomSupported = _stmt.isNull(_cursorIndexOfIsCustomColorConfigSupported) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfIsCustomColorConfigSupported));
            Boolean _tmpIsCustomColorConfigSupported = _tmpCustomSupported == null ? null : Boolean.valueOf(_tmpCustomSupported.intValue() != 0);
            _result.add(new ColorUnit(_tmpId, _tmpSubDeviceId, _tmpSaturation, _tmpHue, _tmpSaturationCustomValue, _tmpHueCustomValue, _tmpColorTemperature, _tmpCurrentMode, _tmpIsDefaultColorActive, _tmpIsCustomColorConfigSupported));
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   /**
    * Inserts each unit, or updates the row with the same id if the insert conflicts. A failure
    * aborts, and the surrounding transaction is rolled back.
    */
   private Object upsertColorsInTransaction(final ColorUnit[] units, final SQLiteConnection _connection) {
      this._colorInsertAndUpdateAdapter.upsert(_connection, units);
      return null;
   }

   /**
    * Each mode entry is inserted, or handed to the update fallback when the insert clashes on a
    * unique constraint.
    */
   private Object upsertModeSupportsInTransaction(final ColorModeSupport[] units, final SQLiteConnection _connection) {
      this._modeSupportInsertAndUpdateAdapter.upsert(_connection, units);
      return null;
   }

   /**
    * Sends one overview through the insert-then-update adapter, and returns null because the
    * transaction block needs a return value.
    */
   private Object upsertColorInterfaceInTransaction(final ColorUnitOverview colorUnit, final SQLiteConnection _connection) {
      this._colorInterfaceInsertAndUpdateAdapter.upsert(_connection, colorUnit);
      return null;
   }

  @Override
  public void insert(final ColorUnit... obj) {
    // This is a write transaction, so the insert-or-replace runs for all the given units or, on
    // failure, for none of them.
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      _insertOrReplaceColorAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final ColorUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Runs the UPDATE once per unit, matched by id. A unit with no stored row changes nothing
      // and raises no error.
      _updateColorAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final ColorUnit... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each unit is deleted by its id. Units that are not stored are passed over without error.
      _deleteColorAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final ColorUnit... obj) {
    // Removes only the units passed in, matched by id, using the same adapter as delete. Calling
    // it with no units deletes nothing.
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      _deleteColorAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final ColorUnit obj) {
    return androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Returns the rowid of the newly written row. If a clashing row was replaced, the old row
      // was removed first, and the returned rowid belongs to the new row.
      return _insertOrReplaceColorAdapter.insertAndReturnId(_connection, obj);
    });
  }
}
