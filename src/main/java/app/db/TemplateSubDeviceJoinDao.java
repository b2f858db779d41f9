/*
 * Reads and writes the join table that links template ids to sub-device ids, running every
 * operation through Room's DBUtil.performBlocking on the shared RoomDatabase. The constructor
 * builds five statement adapters (insert-or-replace, delete, two update flavours and an upsert
 * pair), and each binds templateId first and subDeviceId second. The varargs write methods each
 * hand their array to one of these adapters. findByTemplateId joins SubDevice through the table
 * and rebuilds each SubDevice by column name, converting the type text with stringToDeviceType.
 * observeNamesBySubDeviceId instead returns LiveData that reruns its query whenever the Template
 * table or the join table changes.
 */
package app.db;

import app.automation.DeviceEntry.DeviceType2;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.SQLiteStatementUtil;

import app.automation2.SubDevice;
import app.automation2.TemplateSubDeviceJoin;

import app.converter.EnumConverters;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TemplateSubDeviceJoinDao implements TemplateSubDeviceDao {
  /**
   * Shared Room database; every public method gets its connection and transaction from it.
   */
  private final RoomDatabase database;

  private final androidx.room.EntityInsertAdapter<TemplateSubDeviceJoin> insertionAdapter;

  private final EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin> deletionAdapter;

  private final EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin> updateAdapter;

  private final EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin> updateIgnoreAdapter;

  private final androidx.room.EntityUpsertAdapter<TemplateSubDeviceJoin> upsertAdapter;

  private final EnumConverters enumConverters = new EnumConverters();

  public TemplateSubDeviceJoinDao(RoomDatabase __db) {
    this.database = __db;
    // If the insert hits a uniqueness conflict, OR REPLACE removes the conflicting row and inserts
    // the new one, so inserting the same pair twice leaves a single row instead of failing.
    this.insertionAdapter = new androidx.room.EntityInsertAdapter<TemplateSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TemplateSubDeviceJoin` (`templateId`,`subDeviceId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubDeviceJoin entity) {
        // A null id is bound as SQL NULL rather than passed to bindText; the same null check
        // guards every parameter in this class.
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
      }
    };
    // Rows are matched on both columns, so deleting an entity removes only that exact pairing and
    // leaves the template's other sub-devices linked.
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `TemplateSubDeviceJoin` WHERE `templateId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubDeviceJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
      }
    };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `TemplateSubDeviceJoin` SET `templateId` = ?,`subDeviceId` = ? WHERE `templateId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubDeviceJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        // Parameters 3 and 4 repeat the entity's own ids for the WHERE clause, so this update can
        // only rewrite a row with the values it already holds; it cannot move a link to another
        // template or sub-device.
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // Same statement as updateAdapter but with OR IGNORE, so a constraint conflict skips the row
    // instead of aborting the statement.
    this.updateIgnoreAdapter = new EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `TemplateSubDeviceJoin` SET `templateId` = ?,`subDeviceId` = ? WHERE `templateId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubDeviceJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // Room tries the plain INSERT first and, if it fails on a uniqueness conflict, runs the UPDATE
    // for that entity instead; because the UPDATE rewrites the same ids, upserting a pair that
    // already exists leaves the row unchanged.
    this.upsertAdapter = new androidx.room.EntityUpsertAdapter<>(new androidx.room.EntityInsertAdapter<TemplateSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `TemplateSubDeviceJoin` (`templateId`,`subDeviceId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubDeviceJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE `TemplateSubDeviceJoin` SET `templateId` = ?,`subDeviceId` = ? WHERE `templateId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubDeviceJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    });
  }

  /**
   * Matches the stored type text against DeviceType2 names exactly and case-sensitively: "BLIND"
   * gives DeviceType2.BLIND, while "blind" or any unlisted name falls to default and throws
   * IllegalArgumentException, which aborts the whole query reading the row.
   */
  private DeviceType2 stringToDeviceType(final String value) {
    switch (value) {
      case "GENERIC_APPLICATION_LOGIC":
        return DeviceType2.GENERIC_APPLICATION_LOGIC;
      case "USER_INTERFACE":
        return DeviceType2.USER_INTERFACE;
      case "SIMPLE_LIGHT":
        return DeviceType2.SIMPLE_LIGHT;
      case "BLIND_GROUP":
        return DeviceType2.BLIND_GROUP;
      case "AVM_PLUG_SOCKET":
        return DeviceType2.AVM_PLUG_SOCKET;
      case "GAS_DETECTOR":
        return DeviceType2.GAS_DETECTOR;
      case "AVM_METER_FEED_IN":
        return DeviceType2.AVM_METER_FEED_IN;
      case "VIBRATION_DETECTOR":
        return DeviceType2.VIBRATION_DETECTOR;
      case "SIMPLE_TEMPERATURE_SENSOR":
        return DeviceType2.SIMPLE_TEMPERATURE_SENSOR;
      case "SIMPLE_DOOR_BELL":
        return DeviceType2.SIMPLE_DOOR_BELL;
      case "SIMPLE_DOOR_LOCK":
        return DeviceType2.SIMPLE_DOOR_LOCK;
      case "SIMPLE_ON_OFF_SWITCHABLE":
        return DeviceType2.SIMPLE_ON_OFF_SWITCHABLE;
      case "SIMPLE_BUTTON":
        return DeviceType2.SIMPLE_BUTTON;
      case "AVM_WIDGET_BUTTON":
        return DeviceType2.AVM_WIDGET_BUTTON;
      case "LAMELLAR":
        return DeviceType2.LAMELLAR;
      case "GLAS_BREAK_DETECTOR":
        return DeviceType2.GLAS_BREAK_DETECTOR;
      case "DOOR_OPEN_CLOSE_DETECTOR":
        return DeviceType2.DOOR_OPEN_CLOSE_DETECTOR;
      case "AC_OUTLET_SIMPLE_POWER_METERING":
        return DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING;
      case "AC_OUTLET":
        return DeviceType2.AC_OUTLET;
      case "MOTION_DETECTOR":
        return DeviceType2.MOTION_DETECTOR;
      case "BLIND":
        return DeviceType2.BLIND;
      case "SIREN":
        return DeviceType2.SIREN;
      case "THERMOSTAT_GROUP":
        return DeviceType2.THERMOSTAT_GROUP;
      case "AVM_METER":
        return DeviceType2.AVM_METER;
      case "DIMMABLE_LIGHT":
        return DeviceType2.DIMMABLE_LIGHT;
      case "WINDOW_OPEN_CLOSE_DETECTOR":
        return DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR;
      case "GENERIC":
        return DeviceType2.GENERIC;
      case "AVM_BUTTON":
        return DeviceType2.AVM_BUTTON;
      case "SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE":
        return DeviceType2.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE;
      case "SIMPLE_DETECTOR":
        return DeviceType2.SIMPLE_DETECTOR;
      case "FLOOD_DETECTOR":
        return DeviceType2.FLOOD_DETECTOR;
      case "SWITCHABLE_GROUP":
        return DeviceType2.SWITCHABLE_GROUP;
      case "DIMMER_SWITCH":
        return DeviceType2.DIMMER_SWITCH;
      case "SMOKE_DETECTOR":
        return DeviceType2.SMOKE_DETECTOR;
      case "SIMPLE_HUMIDITY_SENSOR":
        return DeviceType2.SIMPLE_HUMIDITY_SENSOR;
      case "AVM_THERMOSTAT":
        return DeviceType2.AVM_THERMOSTAT;
      case "SIMPLE_LEVEL_CONTROLLABLE":
        return DeviceType2.SIMPLE_LEVEL_CONTROLLABLE;
      case "DIMMABLE_COLOR_BULB":
        return DeviceType2.DIMMABLE_COLOR_BULB;
      case "OTHER_GROUP":
        return DeviceType2.OTHER_GROUP;
      case "COLOR_BULB":
        return DeviceType2.COLOR_BULB;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Reports no extra converter classes for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs on the connection supplied by findByTemplateId. SELECT * over the join returns the
   * SubDevice columns plus the join columns. Column indexes are looked up by name once, before the
   * loop, and getColumnIndexOrThrow fails at once if an expected column is missing.
   */
  private List<SubDevice> querySubDevicesByTemplateId(final String templateId,
      final SQLiteConnection _connection) {
    final String _sql = "\n"
            + "           SELECT * FROM SubDevice\n"
            + "           INNER JOIN TemplateSubDeviceJoin\n"
            + "           ON SubDevice.id=TemplateSubDeviceJoin.subDeviceId\n"
            + "           WHERE TemplateSubDeviceJoin.templateId=?\n"
            + "           ";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (templateId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, templateId);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
      final int _columnIndexOfParentDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentDeviceId");
      final int _columnIndexOfParentGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentGroupId");
      final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int _columnIndexOfIsConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConnected");
      // Stays an empty list, not null, when the template has no linked sub-devices.
      final List<SubDevice> _result = new ArrayList<SubDevice>();
      while (_stmt.step()) {
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final Integer _tmpEtsiId;
        if (_stmt.isNull(_columnIndexOfEtsiId)) {
          _tmpEtsiId = null;
        } else {
          // The (int) cast keeps only the low 32 bits of the stored 64-bit value: 5 stays 5, but
          // 4294967297 would become 1.
          _tmpEtsiId = ((int) (_stmt.getLong(_columnIndexOfEtsiId)));
        }
        final String _tmpParentDeviceId;
        if (_stmt.isNull(_columnIndexOfParentDeviceId)) {
          _tmpParentDeviceId = null;
        } else {
          _tmpParentDeviceId = _stmt.getText(_columnIndexOfParentDeviceId);
        }
        final String _tmpParentGroupId;
        if (_stmt.isNull(_columnIndexOfParentGroupId)) {
          _tmpParentGroupId = null;
        } else {
          _tmpParentGroupId = _stmt.getText(_columnIndexOfParentGroupId);
        }
        final String _tmpGroupId;
        if (_stmt.isNull(_columnIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId);
        }
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final Integer _tmpFunctionBitmask;
        if (_stmt.isNull(_columnIndexOfFunctionBitmask)) {
          _tmpFunctionBitmask = null;
        } else {
          _tmpFunctionBitmask = ((int) (_stmt.getLong(_columnIndexOfFunctionBitmask)));
        }
        final DeviceType2 _tmpType;
        // The type column goes straight to stringToDeviceType, so any name that method does not
        // list throws for the whole result.
        _tmpType = stringToDeviceType(_stmt.getText(_columnIndexOfType));
        final Boolean _tmpIsConnected;
        final Integer _tmp;
        if (_stmt.isNull(_columnIndexOfIsConnected)) {
          _tmp = null;
        } else {
          _tmp = ((int) (_stmt.getLong(_columnIndexOfIsConnected)));
        }
        // The stored integer flag becomes a Boolean: 0 gives false, any other value such as 1 or 2
        // gives true, and NULL stays null.
        _tmpIsConnected = _tmp == null ? null : _tmp != 0;
        _result.add(new SubDevice(_tmpId,_tmpEtsiId,_tmpParentDeviceId,_tmpParentGroupId,_tmpGroupId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpType,_tmpIsConnected));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Goes through the upsert adapter, so an existing pair is updated instead of duplicated; the
   * Long comes from Room's upsertAndReturnId.
   */
  private Long insertJoinAndReturnId(final TemplateSubDeviceJoin join, final SQLiteConnection _connection) {
    return upsertAdapter.upsertAndReturnId(_connection, join);
  }

  @Override
  public long insertAndGetId(TemplateSubDeviceJoin join) {
    // Null is rejected with NullPointerException before any database work starts.
    if (join == null) {
      throw new NullPointerException();
    } else {
      // With read-only set to false and in-transaction set to true, the upsert runs as a write
      // inside its own transaction.
      return androidx.room.util.DBUtil.performBlocking(database, false, true, (SQLiteConnection _connection) ->     insertJoinAndReturnId(join, _connection));
    }
  }

  /**
   * Deletes every link for one template in a single statement, whichever sub-devices it points to.
   * A null templateId binds NULL, and because = NULL never matches in SQL, nothing is deleted in
   * that case.
   */
  @Override
  public void removeByTemplateId(final String templateId) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (SQLiteConnection _connection) -> {
        String _sql = "DELETE FROM TemplateSubDeviceJoin WHERE templateId=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          if (templateId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, templateId);
          }
          // One step executes the DELETE; the null return only satisfies the lambda's result type.
          _stmt.step();
          return null;
        } finally {
          _stmt.close();
        }
      });
  }

  @Override
  public List<SubDevice> findByTemplateId(final String templateId) {
    // Opened as read-only, but still run inside a transaction.
    return androidx.room.util.DBUtil.performBlocking(database, true, true, (SQLiteConnection _connection) ->     querySubDevicesByTemplateId(templateId, _connection));
  }

  /**
   * Yields the Template.id values of templates whose only link points to subDeviceId and whose
   * autoCreated is 0.
   */
  @Override
  public LiveData<List<String>> observeNamesBySubDeviceId(final String subDeviceId) {
    // The table names tell Room's invalidation tracker to rerun the query whenever Template or
    // TemplateSubDeviceJoin changes; true runs each rerun in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {
        "Template","TemplateSubDeviceJoin"}, true, (SQLiteConnection _connection) -> {
          // Grouping by template and keeping only groups with COUNT(*) = 1 means the
          // non-aggregated subDeviceId and autoCreated checked in HAVING come from that single
          // row. Example: a template linked only to A matches when subDeviceId is A, while a
          // template linked to A and B is dropped.
          final String _sql = "\n"
                  + "           SELECT Template.id FROM Template\n"
                  + "           INNER JOIN TemplateSubDeviceJoin\n"
                  + "           ON Template.id=TemplateSubDeviceJoin.templateId\n"
                  + "           GROUP BY TemplateSubDeviceJoin.templateId\n"
                  + "           HAVING COUNT(*) = 1 AND TemplateSubDeviceJoin.subDeviceId=?  AND Template.autoCreated=0\n"
                  + "           ";
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (subDeviceId == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, subDeviceId);
            }
            final List<String> _result = new ArrayList<String>();
            while (_stmt.step()) {
              final String _item;
              // A NULL id is added as a null element rather than skipped.
              if (_stmt.isNull(0)) {
                _item = null;
              } else {
                _item = _stmt.getText(0);
              }
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        });
  }

  /**
   * Every entity goes through the OR REPLACE insert adapter inside one write transaction.
   */
  @Override
  public void insert(final TemplateSubDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertionAdapter.insert(_connection, obj);
      return null;
    });
  }

  /**
   * Applies updateAdapter to each entity; a row changes only where its exact pair already exists.
   */
  @Override
  public void update(final TemplateSubDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      updateAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final TemplateSubDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      deletionAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final TemplateSubDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }

  /**
   * Removes only the entities passed in, through the same adapter as delete; it does not clear the
   * table, and with no arguments it deletes nothing.
   */
  @Override
  public void deleteAll(final TemplateSubDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      deletionAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }
}
