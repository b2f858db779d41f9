/*
 * Stores Geofence rows in a Room-managed SQLite database and reads them back either as plain
 * Geofence objects or as GeofenceWithActions, which attach the template, scenario and routine
 * actions that point at a geofence. The relation reads run the geofence query once to collect ids,
 * reset the statement, batch-load each action table by geofenceId, and then step the same
 * statement again to build the results. Each action loader in turn resolves its identifier column
 * against Routine or Template rows with the same two-pass pattern, and scenarios also pull their
 * sub-templates through a junction table. Writes wrap single statements or entity adapters in
 * blocking database calls. The two observable reads return flows that re-query when any of the
 * seven tables they touch changes.
 */
package app.geofence.dao;

import app.automation.Direction;
import app.automation.PresenceState;
import app.automation.ToggleAction;
import app.automation2.Geofence;
import app.automation2.Routine;
import app.automation2.RoutineGeofenceAction;
import app.automation2.ScenarioGeofenceAction;
import app.automation2.Template2;
import app.automation2.TemplateGeofenceAction;
import app.automation3.GeofenceWithActions;
import app.automation3.RoutineGeofenceActionWithRoutine;
import app.automation3.ScenarioGeofenceActionWithScenario;
import app.automation3.TemplateGeofenceActionWithTemplate;
import app.automation3.TemplateWithSubTemplates;
import app.converter.EnumConverters;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements GeofenceRepository with one database handle plus statement adapters built in the
 * constructor; every field is final, and per-call state such as statements and relation maps lives
 * in locals.
 */
public final class GeofenceDaoImpl implements GeofenceRepository {
  /**
   * Database that every instance method runs its blocking calls and flows against; connections are
   * obtained per call inside those lambdas rather than held by the class.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert(); its OR REPLACE statement makes a row whose key already exists get replaced
   * by the new values instead of failing the insert.
   */
  private final EntityInsertAdapter<Geofence> __insertAdapterOfGeofence;

  /**
   * Matches rows by id only, so the other fields of the passed Geofence have no effect on which
   * row is removed; both delete() and deleteAll() run through it.
   */
  private final EntityDeleteOrUpdateAdapter<Geofence> __deleteAdapterOfGeofence;

  /**
   * Used by update(); OR ABORT makes a constraint violation stop the statement with an error,
   * while a Geofence whose id matches no row simply updates nothing.
   */
  private final EntityDeleteOrUpdateAdapter<Geofence> __updateAdapterOfGeofence;

  /**
   * Converts stored text to the Direction, ToggleAction and PresenceState enums when action and
   * template rows are read back.
   */
  private final EnumConverters __enumConverters = new EnumConverters();

  /**
   * Same SQL and binding as the update adapter but with OR IGNORE, so a row whose new values would
   * break a constraint is skipped rather than raising an error.
   */
  private final EntityDeleteOrUpdateAdapter<Geofence> __updateAdapterOfGeofence_1;

  /**
   * Backs upsert() and insertAndGetId(): it tries the plain INSERT first and runs the paired
   * UPDATE for an entity whose key already exists.
   */
  private final EntityUpsertAdapter<Geofence> __upsertAdapterOfGeofence;

  /**
   * Creates the five adapters; each pairs a SQL string with a bind method that copies Geofence
   * getters into numbered positions, so the column list in each SQL string and the bind order must
   * stay in step when a field is added or moved.
   */
  public GeofenceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGeofence = new EntityInsertAdapter<Geofence>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL in the VALUES list, so a Geofence still carrying
        // id 0 is not stored under key 0; an id of 7 passes through as 7. The sixth column,
        // radius, is filled from getAccuracy().
        return "INSERT OR REPLACE INTO `Geofence` (`id`,`boxId`,`name`,`latitude`,`longitude`,`radius`,`triggerOnEnter`,`triggerOnExit`,`isActive`,`notifyUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Geofence entity) {
        // Position 1 receives the id that nullif inspects; the remaining positions follow the
        // column list of the SQL one for one.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBoxId());
        // A null name is bound as SQL NULL rather than as text; the same null check repeats in
        // every adapter below.
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        statement.bindDouble(4, entity.getLatitude());
        statement.bindDouble(5, entity.getLongitude());
        // Radius comes from getAccuracy(); the float value widens to double for binding.
        statement.bindDouble(6, entity.getAccuracy());
        // Positions 7 to 10 fill triggerOnEnter, triggerOnExit, isActive and notifyUser, in that
        // order, from triggerOnEnter, triggerOnExit, isActive and notifyUser. Booleans are stored as
        // 1 or 0.
        final int _tmp = entity.getTriggerOnEnter() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getTriggerOnExit() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getNotifyUser() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
      }
    };
    this.__deleteAdapterOfGeofence = new EntityDeleteOrUpdateAdapter<Geofence>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Geofence` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Geofence entity) {
        // Only the key is bound, at the single placeholder of the WHERE clause.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfGeofence = new EntityDeleteOrUpdateAdapter<Geofence>() {
      @Override
      protected String createQuery() {
        // Position 11 is the WHERE key; since positions 1 and 11 both come from getId(), the SET
        // clause writes the id back unchanged and rewrites every other column from the entity.
        return "UPDATE OR ABORT `Geofence` SET `id` = ?,`boxId` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`triggerOnEnter` = ?,`triggerOnExit` = ?,`isActive` = ?,`notifyUser` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Geofence entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBoxId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        statement.bindDouble(4, entity.getLatitude());
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getAccuracy());
        final int _tmp = entity.getTriggerOnEnter() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getTriggerOnExit() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getNotifyUser() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // Second copy of the id, used to locate the row; an entity can only update the row that
        // already carries its own id.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__updateAdapterOfGeofence_1 = new EntityDeleteOrUpdateAdapter<Geofence>() {
      @Override
      protected String createQuery() {
        // OR IGNORE skips the row on a constraint violation instead of aborting, otherwise
        // identical to the update adapter above.
        return "UPDATE OR IGNORE `Geofence` SET `id` = ?,`boxId` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`triggerOnEnter` = ?,`triggerOnExit` = ?,`isActive` = ?,`notifyUser` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Geofence entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBoxId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        statement.bindDouble(4, entity.getLatitude());
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getAccuracy());
        final int _tmp = entity.getTriggerOnEnter() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getTriggerOnExit() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getNotifyUser() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getId());
      }
    };
    // Insert half of the upsert; with no OR clause a clash on an existing key raises an error,
    // which the upsert adapter handles by running the update half for that entity.
    this.__upsertAdapterOfGeofence = new EntityUpsertAdapter<Geofence>(new EntityInsertAdapter<Geofence>() {
      @Override
      protected String createQuery() {
        // Keeps the same nullif(?, 0) handling as the plain insert, so an id of 0 still arrives as
        // NULL.
        return "INSERT INTO `Geofence` (`id`,`boxId`,`name`,`latitude`,`longitude`,`radius`,`triggerOnEnter`,`triggerOnExit`,`isActive`,`notifyUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Geofence entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBoxId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        statement.bindDouble(4, entity.getLatitude());
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getAccuracy());
        final int _tmp = entity.getTriggerOnEnter() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getTriggerOnExit() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getNotifyUser() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
      }
    }, new EntityDeleteOrUpdateAdapter<Geofence>() {
      @Override
      protected String createQuery() {
        // Update half of the upsert, run for an entity whose insert hit an existing key; a plain
        // UPDATE with the id bound again at position 11 for the WHERE clause.
        return "UPDATE `Geofence` SET `id` = ?,`boxId` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`triggerOnEnter` = ?,`triggerOnExit` = ?,`isActive` = ?,`notifyUser` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Geofence entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBoxId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        statement.bindDouble(4, entity.getLatitude());
        statement.bindDouble(5, entity.getLongitude());
        statement.bindDouble(6, entity.getAccuracy());
        final int _tmp = entity.getTriggerOnEnter() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getTriggerOnExit() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isActive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getNotifyUser() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getId());
      }
    });
  }

  /**
   * Room reads this list to learn which converter instances must be supplied from outside; it is
   * empty because EnumConverters is constructed directly as a field here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills a map whose keys are Routine ids and whose values start as null placeholders, replacing
   * each placeholder with the Routine read from the Routine table. Ids that match no row keep
   * their null value; for example keys "a" and "b" with only "a" stored leave "b" mapped to null,
   * which later surfaces as a routine-less action.
   */
  private void loadRoutines(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap<String, Routine> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in chunks
    if (_map.size() > 999) {
      // The helper splits the keys into maps of at most 999 and passes each to loadRoutinesBatch,
      // which re-enters this method below the limit; the false flag matches values that are single
      // Routine objects, not lists.
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadRoutinesBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds one IN list with a placeholder per key, e.g. three ids give IN (?,?,?), so all
    // routines come back from a single query.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`boxId`,`isActive`,`name` FROM `Routine` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order; the order is irrelevant because each result row
    // is matched back through its returned id, not its position.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // Looks the id column up by name; if it were absent the method returns and every placeholder
      // stays null.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The other indexes are constants because the SELECT names its four columns explicitly in
      // this order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBoxId = 1;
      final int _cursorIndexOfIsActive = 2;
      final int _cursorIndexOfName = 3;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Rows are stored only under keys the caller asked for, and put overwrites the null
          // placeholder left there.
          if (_map.containsKey(_tmpKey)) {
            final Routine _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final long _tmpBoxId;
            _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
            final boolean _tmpIsActive;
            final int _tmp;
            // isActive is stored as an integer, so any non-zero value reads as true and 0 reads as
            // false.
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsActive));
            _tmpIsActive = _tmp != 0;
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            _item_1 = new Routine(_tmpId,_tmpBoxId,_tmpIsActive,_tmpName);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closed in finally so the prepared statement is released even when reading a row throws.
      _stmt.close();
    }
  }

  /**
   * Appends RoutineGeofenceAction rows to the list already stored under their geofenceId and pairs
   * each with the Routine named by its identifier column. The caller must seed an empty list for
   * every geofence id it wants filled; a row whose geofenceId has no list in _map is dropped.
   */
  private void loadRoutineGeofenceActions(final SQLiteConnection _connection,
      final LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Here the flag is true because each value is a list that rows are appended to, and the
      // batches are re-entered through loadRoutineGeofenceActionsBatch.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadRoutineGeofenceActionsBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`geofenceId`,`identifier`,`trigger`,`type` FROM `RoutineGeofenceAction` WHERE `geofenceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // LongSparseArray keys are read by position with keyAt, giving exactly one long per
    // placeholder counted from _map.size().
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // geofenceId is the column that links each action row back to the list it belongs in.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "geofenceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGeofenceId = 1;
      final int _cursorIndexOfIdentifier = 2;
      final int _cursorIndexOfTrigger = 3;
      final int _cursorIndexOfType = 4;
      // Same column as identifier; it is read a second time below as the lookup key into the
      // loaded Routine map.
      final int _cursorIndexOfIdentifier_1 = 2;
      // Collects the distinct identifiers in a first pass, each mapped to null until loadRoutines
      // fills it; an identifier shared by several actions is stored once because ArrayMap keys are
      // unique.
      final androidx.collection.ArrayMap<String, Routine> _collectionInner = new androidx.collection.ArrayMap<String, Routine>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfIdentifier)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfIdentifier);
        }
        if (_tmpKey != null) {
          _collectionInner.put(_tmpKey, null);
        }
      }
      // reset rewinds the statement while keeping its bindings, so the second loop walks the same
      // rows without re-preparing; loadRoutines has to finish first because that loop reads the
      // filled routine map.
      _stmt.reset();
      loadRoutines(_connection, _collectionInner);
      while (_stmt.step()) {
        // The row's geofenceId selects the target list; a row with geofenceId 5 goes into the list
        // seeded under key 5, and a missing list yields null and skips the row.
        final ArrayList<RoutineGeofenceActionWithRoutine> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final RoutineGeofenceActionWithRoutine _item_1;
          final RoutineGeofenceAction _tmpRoutineGeofenceAction;
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpGeofenceId;
          _tmpGeofenceId = _stmt.getLong(_cursorIndexOfGeofenceId);
          final String _tmpIdentifier;
          if (_stmt.isNull(_cursorIndexOfIdentifier)) {
            _tmpIdentifier = null;
          } else {
            _tmpIdentifier = _stmt.getText(_cursorIndexOfIdentifier);
          }
          final Direction _tmpTrigger;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfTrigger)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfTrigger);
          }
          // When the trigger column is NULL the converter receives null, and the resulting
          // Direction is whatever EnumConverters returns for it.
          _tmpTrigger = __enumConverters.toGeofenceTrigger(_tmp);
          final ToggleAction _tmpType;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfType);
          }
          // The type column holds the ToggleAction text; only the routine actions carry this
          // column.
          _tmpType = __enumConverters.toRoutineGeofenceAction(_tmp_1);
          _tmpRoutineGeofenceAction = new RoutineGeofenceAction(_tmpId,_tmpGeofenceId,_tmpIdentifier,_tmpTrigger,_tmpType);
          final Routine _tmpRoutine;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfIdentifier_1)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfIdentifier_1);
          }
          if (_tmpKey_1 != null) {
            // Returns null when the identifier names no Routine row, because the placeholder put
            // during the first pass was never replaced; the action is still added with a null
            // routine.
            _tmpRoutine = _collectionInner.get(_tmpKey_1);
          } else {
            _tmpRoutine = null;
          }
          _item_1 = new RoutineGeofenceActionWithRoutine(_tmpRoutineGeofenceAction,_tmpRoutine);
          // Adding to the list taken from _map mutates the caller's list in place, which is how
          // the results reach the geofence query.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same two-pass pattern as the routine loader, but the identifier points at a Template row that
   * is loaded together with its sub-templates, and there is no type column.
   */
  private void loadScenarioGeofenceActions(final SQLiteConnection _connection,
      final LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadScenarioGeofenceActionsBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`geofenceId`,`identifier`,`trigger` FROM `ScenarioGeofenceAction` WHERE `geofenceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "geofenceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGeofenceId = 1;
      final int _cursorIndexOfIdentifier = 2;
      final int _cursorIndexOfTrigger = 3;
      final int _cursorIndexOfIdentifier_1 = 2;
      // Maps each referenced template id to null so one loadScenarios call can resolve them all
      // before the second pass builds the actions.
      final androidx.collection.ArrayMap<String, TemplateWithSubTemplates> _collectionInner = new androidx.collection.ArrayMap<String, TemplateWithSubTemplates>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfIdentifier)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfIdentifier);
        }
        if (_tmpKey != null) {
          _collectionInner.put(_tmpKey, null);
        }
      }
      // Rewinds the action statement so the identical rows can be stepped again after the
      // scenarios are loaded.
      _stmt.reset();
      loadScenarios(_connection, _collectionInner);
      while (_stmt.step()) {
        final ArrayList<ScenarioGeofenceActionWithScenario> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ScenarioGeofenceActionWithScenario _item_1;
          final ScenarioGeofenceAction _tmpScenarioGeofenceAction;
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpGeofenceId;
          _tmpGeofenceId = _stmt.getLong(_cursorIndexOfGeofenceId);
          final String _tmpIdentifier;
          if (_stmt.isNull(_cursorIndexOfIdentifier)) {
            _tmpIdentifier = null;
          } else {
            _tmpIdentifier = _stmt.getText(_cursorIndexOfIdentifier);
          }
          final Direction _tmpTrigger;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfTrigger)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfTrigger);
          }
          _tmpTrigger = __enumConverters.toGeofenceTrigger(_tmp);
          _tmpScenarioGeofenceAction = new ScenarioGeofenceAction(_tmpId,_tmpGeofenceId,_tmpIdentifier,_tmpTrigger);
          final TemplateWithSubTemplates _tmpScenario;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfIdentifier_1)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfIdentifier_1);
          }
          if (_tmpKey_1 != null) {
            // Null when no Template row exists for the identifier, in which case the scenario
            // action is kept with a null scenario.
            _tmpScenario = _collectionInner.get(_tmpKey_1);
          } else {
            _tmpScenario = null;
          }
          _item_1 = new ScenarioGeofenceActionWithScenario(_tmpScenarioGeofenceAction,_tmpScenario);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Resolves template ids to TemplateWithSubTemplates: it reads the Template rows, loads their
   * sub-templates through loadTemplateSubTemplates, and then builds each result from the same
   * statement stepped a second time. Ids with no Template row keep their null placeholder in _map.
   */
  private void loadScenarios(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap<String, TemplateWithSubTemplates> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadScenariosBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects the seven Template columns in the order the fixed cursor indexes below assume.
    _stringBuilder.append("SELECT `id`,`boxId`,`friendlyName`,`functionBitmask`,`autoCreated`,`scenarioType`,`iconId` FROM `Template` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBoxId = 1;
      final int _cursorIndexOfFriendlyName = 2;
      final int _cursorIndexOfFunctionBitmask = 3;
      final int _cursorIndexOfAutoCreated = 4;
      final int _cursorIndexOfScenarioType = 5;
      final int _cursorIndexOfIconId = 6;
      // Keyed by template id with an empty list per template found, created before
      // loadTemplateSubTemplates runs so it has a list to append to for every parent.
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionInner = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfId);
        }
        if (_tmpKey != null) {
          // The containsKey check keeps the first list when an id appears more than once, so
          // nothing already appended is lost.
          if (!_collectionInner.containsKey(_tmpKey)) {
            _collectionInner.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      // Rewind needed because the first loop consumed every row while collecting the parent ids.
      _stmt.reset();
      loadTemplateSubTemplates(_connection, _collectionInner);
      while (_stmt.step()) {
        final String _tmpKey_1;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey_1 != null) {
          if (_map.containsKey(_tmpKey_1)) {
            final TemplateWithSubTemplates _item_1;
            final Template2 _tmpTemplate;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final long _tmpBoxId;
            _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
            final String _tmpFriendlyName;
            if (_stmt.isNull(_cursorIndexOfFriendlyName)) {
              _tmpFriendlyName = null;
            } else {
              _tmpFriendlyName = _stmt.getText(_cursorIndexOfFriendlyName);
            }
            final int _tmpFunctionBitmask;
            // functionBitmask is stored as an integer and narrowed from long to int.
            _tmpFunctionBitmask = (int) (_stmt.getLong(_cursorIndexOfFunctionBitmask));
            final boolean _tmpAutoCreated;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfAutoCreated));
            _tmpAutoCreated = _tmp != 0;
            final PresenceState _tmpScenarioType;
            final String _tmp_1;
            if (_stmt.isNull(_cursorIndexOfScenarioType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _stmt.getText(_cursorIndexOfScenarioType);
            }
            _tmpScenarioType = __enumConverters.toScenarioType(_tmp_1);
            final Integer _tmpIconId;
            if (_stmt.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              // iconId stays null when the column is NULL, so a missing icon is not turned into 0.
              _tmpIconId = (int) (_stmt.getLong(_cursorIndexOfIconId));
            }
            _tmpTemplate = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
            final ArrayList<Template2> _tmpSubTemplatesCollection;
            final String _tmpKey_2;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpKey_2 = null;
            } else {
              _tmpKey_2 = _stmt.getText(_cursorIndexOfId);
            }
            if (_tmpKey_2 != null) {
              // The list seeded in the first pass now holds the sub-templates; a template with
              // none gets its empty list.
              _tmpSubTemplatesCollection = _collectionInner.get(_tmpKey_2);
            } else {
              _tmpSubTemplatesCollection = new ArrayList<Template2>();
            }
            _item_1 = new TemplateWithSubTemplates(_tmpTemplate,_tmpSubTemplatesCollection);
            // Replaces the null placeholder under the caller's key with the assembled template and
            // sub-template list.
            _map.put(_tmpKey_1, _item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Resolves template ids to bare Template2 objects without sub-templates, replacing the null
   * placeholders in _map; ids that match no row stay null. Used for template geofence actions,
   * where only the template itself is attached.
   */
  private void loadTemplateEntities(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap<String, Template2> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets go through loadTemplateEntitiesBatch in chunks of at most 999, with the flag
    // false because each value is one Template2.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadTemplateEntitiesBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`boxId`,`friendlyName`,`functionBitmask`,`autoCreated`,`scenarioType`,`iconId` FROM `Template` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBoxId = 1;
      final int _cursorIndexOfFriendlyName = 2;
      final int _cursorIndexOfFunctionBitmask = 3;
      final int _cursorIndexOfAutoCreated = 4;
      final int _cursorIndexOfScenarioType = 5;
      final int _cursorIndexOfIconId = 6;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final Template2 _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final long _tmpBoxId;
            _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
            final String _tmpFriendlyName;
            if (_stmt.isNull(_cursorIndexOfFriendlyName)) {
              _tmpFriendlyName = null;
            } else {
              _tmpFriendlyName = _stmt.getText(_cursorIndexOfFriendlyName);
            }
            final int _tmpFunctionBitmask;
            _tmpFunctionBitmask = (int) (_stmt.getLong(_cursorIndexOfFunctionBitmask));
            final boolean _tmpAutoCreated;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfAutoCreated));
            _tmpAutoCreated = _tmp != 0;
            final PresenceState _tmpScenarioType;
            final String _tmp_1;
            if (_stmt.isNull(_cursorIndexOfScenarioType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _stmt.getText(_cursorIndexOfScenarioType);
            }
            _tmpScenarioType = __enumConverters.toScenarioType(_tmp_1);
            final Integer _tmpIconId;
            if (_stmt.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = (int) (_stmt.getLong(_cursorIndexOfIconId));
            }
            _item_1 = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * For each parent template id in _map, appends the Template rows linked to it through
   * TemplateSubTemplateJoin. The lists must already exist; rows for a parent without a list are
   * skipped. A sub-template linked to two parents comes back as two rows and becomes two separate
   * Template2 objects, one in each parent list.
   */
  private void loadTemplateSubTemplates(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // The flag is true because each value is a list that receives appended sub-templates.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadTemplateSubTemplatesBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Joins the junction table to Template on subTemplateId and also returns the parent templateId
    // as an eighth column, which is how each row finds the list it belongs in.
    _stringBuilder.append("SELECT `Template`.`id` AS `id`,`Template`.`boxId` AS `boxId`,`Template`.`friendlyName` AS `friendlyName`,`Template`.`functionBitmask` AS `functionBitmask`,`Template`.`autoCreated` AS `autoCreated`,`Template`.`scenarioType` AS `scenarioType`,`Template`.`iconId` AS `iconId`,_junction.`templateId` FROM `TemplateSubTemplateJoin` AS _junction INNER JOIN `Template` ON (_junction.`subTemplateId` = `Template`.`id`) WHERE _junction.`templateId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // Column 7 is the parent templateId taken from the junction table
      final int _itemKeyIndex = 7;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBoxId = 1;
      final int _cursorIndexOfFriendlyName = 2;
      final int _cursorIndexOfFunctionBitmask = 3;
      final int _cursorIndexOfAutoCreated = 4;
      final int _cursorIndexOfScenarioType = 5;
      final int _cursorIndexOfIconId = 6;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A null list means the row's parent was not among the requested keys, so its
          // sub-template is dropped.
          final ArrayList<Template2> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Template2 _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final long _tmpBoxId;
            _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
            final String _tmpFriendlyName;
            if (_stmt.isNull(_cursorIndexOfFriendlyName)) {
              _tmpFriendlyName = null;
            } else {
              _tmpFriendlyName = _stmt.getText(_cursorIndexOfFriendlyName);
            }
            final int _tmpFunctionBitmask;
            _tmpFunctionBitmask = (int) (_stmt.getLong(_cursorIndexOfFunctionBitmask));
            final boolean _tmpAutoCreated;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfAutoCreated));
            _tmpAutoCreated = _tmp != 0;
            final PresenceState _tmpScenarioType;
            final String _tmp_1;
            if (_stmt.isNull(_cursorIndexOfScenarioType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _stmt.getText(_cursorIndexOfScenarioType);
            }
            _tmpScenarioType = __enumConverters.toScenarioType(_tmp_1);
            final Integer _tmpIconId;
            if (_stmt.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = (int) (_stmt.getLong(_cursorIndexOfIconId));
            }
            _item_1 = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same pattern as the routine actions, with the identifier resolved through loadTemplateEntities
   * to a plain Template2; no sub-templates are loaded on this path, unlike scenario actions.
   */
  private void loadTemplateGeofenceActions(final SQLiteConnection _connection,
      final LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadTemplateGeofenceActionsBatch(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`geofenceId`,`identifier`,`trigger` FROM `TemplateGeofenceAction` WHERE `geofenceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "geofenceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGeofenceId = 1;
      final int _cursorIndexOfIdentifier = 2;
      final int _cursorIndexOfTrigger = 3;
      final int _cursorIndexOfIdentifier_1 = 2;
      // Identifiers map to null until loadTemplateEntities replaces the ones that match a Template
      // row.
      final androidx.collection.ArrayMap<String, Template2> _collectionInner = new androidx.collection.ArrayMap<String, Template2>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfIdentifier)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfIdentifier);
        }
        if (_tmpKey != null) {
          _collectionInner.put(_tmpKey, null);
        }
      }
      _stmt.reset();
      // Runs between the two passes so the Template map is complete when the second loop reads
      // from it.
      loadTemplateEntities(_connection, _collectionInner);
      while (_stmt.step()) {
        final ArrayList<TemplateGeofenceActionWithTemplate> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final TemplateGeofenceActionWithTemplate _item_1;
          final TemplateGeofenceAction _tmpTemplateGeofenceAction;
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpGeofenceId;
          _tmpGeofenceId = _stmt.getLong(_cursorIndexOfGeofenceId);
          final String _tmpIdentifier;
          if (_stmt.isNull(_cursorIndexOfIdentifier)) {
            _tmpIdentifier = null;
          } else {
            _tmpIdentifier = _stmt.getText(_cursorIndexOfIdentifier);
          }
          final Direction _tmpTrigger;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfTrigger)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfTrigger);
          }
          _tmpTrigger = __enumConverters.toGeofenceTrigger(_tmp);
          _tmpTemplateGeofenceAction = new TemplateGeofenceAction(_tmpId,_tmpGeofenceId,_tmpIdentifier,_tmpTrigger);
          final Template2 _tmpTemplate;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfIdentifier_1)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfIdentifier_1);
          }
          if (_tmpKey_1 != null) {
            // Null when no Template has this id; the action is still kept with a null template.
            _tmpTemplate = _collectionInner.get(_tmpKey_1);
          } else {
            _tmpTemplate = null;
          }
          _item_1 = new TemplateGeofenceActionWithTemplate(_tmpTemplateGeofenceAction,_tmpTemplate);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Chunk callback for the recursive fetch: re-enters loadRoutines with a map of at most 999 keys,
   * so the size check there falls through to the single query.
   */
  private Unit loadRoutinesBatch(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap _tmpMap) {
    loadRoutines(_connection, _tmpMap);
    return Unit.INSTANCE;
  }

  /**
   * Chunk callback that re-enters loadRoutineGeofenceActions with at most 999 geofence ids.
   */
  private Unit loadRoutineGeofenceActionsBatch(final SQLiteConnection _connection,
      final LongSparseArray _tmpMap_1) {
    loadRoutineGeofenceActions(_connection, _tmpMap_1);
    return Unit.INSTANCE;
  }

  /**
   * Chunk callback that re-enters loadScenarioGeofenceActions with at most 999 geofence ids.
   */
  private Unit loadScenarioGeofenceActionsBatch(final SQLiteConnection _connection,
      final LongSparseArray _tmpMap_2) {
    loadScenarioGeofenceActions(_connection, _tmpMap_2);
    return Unit.INSTANCE;
  }

  /**
   * Chunk callback that re-enters loadScenarios with at most 999 template ids.
   */
  private Unit loadScenariosBatch(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap _tmpMap_3) {
    loadScenarios(_connection, _tmpMap_3);
    return Unit.INSTANCE;
  }

  /**
   * Chunk callback that re-enters loadTemplateEntities with at most 999 template ids.
   */
  private Unit loadTemplateEntitiesBatch(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap _tmpMap_4) {
    loadTemplateEntities(_connection, _tmpMap_4);
    return Unit.INSTANCE;
  }

  /**
   * Chunk callback that re-enters loadTemplateSubTemplates with at most 999 parent template ids.
   */
  private Unit loadTemplateSubTemplatesBatch(final SQLiteConnection _connection,
      final androidx.collection.ArrayMap _tmpMap_5) {
    loadTemplateSubTemplates(_connection, _tmpMap_5);
    return Unit.INSTANCE;
  }

  /**
   * Chunk callback that re-enters loadTemplateGeofenceActions with at most 999 geofence ids.
   */
  private Unit loadTemplateGeofenceActionsBatch(final SQLiteConnection _connection,
      final LongSparseArray _tmpMap_6) {
    loadTemplateGeofenceActions(_connection, _tmpMap_6);
    return Unit.INSTANCE;
  }

  /**
   * Returns every geofence of one box with its three action lists. The geofence statement is
   * stepped twice: once to seed empty lists keyed by geofence id, and again after the three
   * loaders have filled those lists; a box with no geofences yields an empty list.
   */
  private List getGeofencesByBoxId(final long boxId, final SQLiteConnection _connection) {
    // IS behaves like = here because the bound boxId is a long and never NULL.
    final String _sql = "SELECT * FROM Geofence WHERE boxId IS ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, boxId);
      // The OrThrow variant makes a missing column fail the call instead of reading from index -1.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
      final int _columnIndexOfTriggerOnEnter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnEnter");
      final int _columnIndexOfTriggerOnExit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnExit");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
      final int _columnIndexOfNotifyUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notifyUser");
      final LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>> _collectionTemplateGeofenceActions = new LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>>();
      final LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>> _collectionScenarioGeofenceActions = new LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>>();
      final LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>> _collectionRoutineGeofenceActions = new LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>>();
      // Seeding every id into all three maps means the get calls in the second pass return a list,
      // empty when a geofence has no actions of that kind.
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_columnIndexOfId);
        if (!_collectionTemplateGeofenceActions.containsKey(_tmpKey)) {
            _collectionTemplateGeofenceActions.put(_tmpKey, new ArrayList<TemplateGeofenceActionWithTemplate>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
        if (!_collectionScenarioGeofenceActions.containsKey(_tmpKey_1)) {
            _collectionScenarioGeofenceActions.put(_tmpKey_1, new ArrayList<ScenarioGeofenceActionWithScenario>());
        }
        final long _tmpKey_2;
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId);
        if (!_collectionRoutineGeofenceActions.containsKey(_tmpKey_2)) {
            _collectionRoutineGeofenceActions.put(_tmpKey_2, new ArrayList<RoutineGeofenceActionWithRoutine>());
        }
      }
      // Rewinds the geofence statement with boxId still bound so the second pass sees the same
      // rows.
      _stmt.reset();
      // The three loaders are independent and each runs its own query on the same connection while
      // this statement is paused.
      loadTemplateGeofenceActions(_connection, _collectionTemplateGeofenceActions);
      loadScenarioGeofenceActions(_connection, _collectionScenarioGeofenceActions);
      loadRoutineGeofenceActions(_connection, _collectionRoutineGeofenceActions);
      final List _result = new ArrayList();
      while (_stmt.step()) {
        final GeofenceWithActions _item_1;
        final Geofence _tmpGeofence;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final double _tmpLatitude;
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
        final float _tmpAccuracy;
        // radius is read as a double and narrowed to float for the Geofence constructor, e.g.
        // 150.0 stays 150.0f.
        _tmpAccuracy = (float) (_stmt.getDouble(_columnIndexOfRadius));
        final boolean _tmpDimmable;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfTriggerOnEnter));
        // _tmpDimmable, _tmpColorCapable and _tmpFavorite hold triggerOnEnter, triggerOnExit and
        // notifyUser, passed to Geofence in the same order the adapters read them back from the
        // entity.
        _tmpDimmable = _tmp != 0;
        final boolean _tmpColorCapable;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTriggerOnExit));
        _tmpColorCapable = _tmp_1 != 0;
        final boolean _tmpIsActive;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_2 != 0;
        final boolean _tmpFavorite;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfNotifyUser));
        _tmpFavorite = _tmp_3 != 0;
        _tmpGeofence = new Geofence(_tmpId,_tmpBoxId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpDimmable,_tmpColorCapable,_tmpIsActive,_tmpFavorite);
        final ArrayList<TemplateGeofenceActionWithTemplate> _tmpTemplateGeofenceActionsCollection;
        final long _tmpKey_3;
        // The id is read again to fetch the seeded lists; the GeofenceWithActions receives those
        // same list objects from the maps.
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId);
        _tmpTemplateGeofenceActionsCollection = _collectionTemplateGeofenceActions.get(_tmpKey_3);
        final ArrayList<ScenarioGeofenceActionWithScenario> _tmpScenarioGeofenceActionsCollection;
        final long _tmpKey_4;
        _tmpKey_4 = _stmt.getLong(_columnIndexOfId);
        _tmpScenarioGeofenceActionsCollection = _collectionScenarioGeofenceActions.get(_tmpKey_4);
        final ArrayList<RoutineGeofenceActionWithRoutine> _tmpRoutineGeofenceActionsCollection;
        final long _tmpKey_5;
        _tmpKey_5 = _stmt.getLong(_columnIndexOfId);
        _tmpRoutineGeofenceActionsCollection = _collectionRoutineGeofenceActions.get(_tmpKey_5);
        _item_1 = new GeofenceWithActions(_tmpGeofence,_tmpTemplateGeofenceActionsCollection,_tmpScenarioGeofenceActionsCollection,_tmpRoutineGeofenceActionsCollection);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Single-geofence version of the box query, used by observeGeofence; it returns null when no row
   * has the id.
   */
  private GeofenceWithActions findGeofenceById(final long id, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM Geofence WHERE id IS ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
      final int _columnIndexOfTriggerOnEnter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnEnter");
      final int _columnIndexOfTriggerOnExit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnExit");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
      final int _columnIndexOfNotifyUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notifyUser");
      final LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>> _collectionTemplateGeofenceActions = new LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>>();
      final LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>> _collectionScenarioGeofenceActions = new LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>>();
      final LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>> _collectionRoutineGeofenceActions = new LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>>();
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_columnIndexOfId);
        if (!_collectionTemplateGeofenceActions.containsKey(_tmpKey)) {
            _collectionTemplateGeofenceActions.put(_tmpKey, new ArrayList<TemplateGeofenceActionWithTemplate>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
        if (!_collectionScenarioGeofenceActions.containsKey(_tmpKey_1)) {
            _collectionScenarioGeofenceActions.put(_tmpKey_1, new ArrayList<ScenarioGeofenceActionWithScenario>());
        }
        final long _tmpKey_2;
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId);
        if (!_collectionRoutineGeofenceActions.containsKey(_tmpKey_2)) {
            _collectionRoutineGeofenceActions.put(_tmpKey_2, new ArrayList<RoutineGeofenceActionWithRoutine>());
        }
      }
      _stmt.reset();
      loadTemplateGeofenceActions(_connection, _collectionTemplateGeofenceActions);
      loadScenarioGeofenceActions(_connection, _collectionScenarioGeofenceActions);
      loadRoutineGeofenceActions(_connection, _collectionRoutineGeofenceActions);
      final GeofenceWithActions _result;
      // if rather than while: only the first row becomes the result, which covers the single row
      // an id can match.
      if (_stmt.step()) {
        final Geofence _tmpGeofence;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final double _tmpLatitude;
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = (float) (_stmt.getDouble(_columnIndexOfRadius));
        final boolean _tmpDimmable;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfTriggerOnEnter));
        _tmpDimmable = _tmp != 0;
        final boolean _tmpColorCapable;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTriggerOnExit));
        _tmpColorCapable = _tmp_1 != 0;
        final boolean _tmpIsActive;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_2 != 0;
        final boolean _tmpFavorite;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfNotifyUser));
        _tmpFavorite = _tmp_3 != 0;
        _tmpGeofence = new Geofence(_tmpId,_tmpBoxId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpDimmable,_tmpColorCapable,_tmpIsActive,_tmpFavorite);
        final ArrayList<TemplateGeofenceActionWithTemplate> _tmpTemplateGeofenceActionsCollection;
        final long _tmpKey_3;
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId);
        _tmpTemplateGeofenceActionsCollection = _collectionTemplateGeofenceActions.get(_tmpKey_3);
        final ArrayList<ScenarioGeofenceActionWithScenario> _tmpScenarioGeofenceActionsCollection;
        final long _tmpKey_4;
        _tmpKey_4 = _stmt.getLong(_columnIndexOfId);
        _tmpScenarioGeofenceActionsCollection = _collectionScenarioGeofenceActions.get(_tmpKey_4);
        final ArrayList<RoutineGeofenceActionWithRoutine> _tmpRoutineGeofenceActionsCollection;
        final long _tmpKey_5;
        _tmpKey_5 = _stmt.getLong(_columnIndexOfId);
        _tmpRoutineGeofenceActionsCollection = _collectionRoutineGeofenceActions.get(_tmpKey_5);
        _result = new GeofenceWithActions(_tmpGeofence,_tmpTemplateGeofenceActionsCollection,_tmpScenarioGeofenceActionsCollection,_tmpRoutineGeofenceActionsCollection);
      } else {
        // No matching row yields null instead of an exception, so callers must handle a missing
        // geofence.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same query and assembly as findGeofenceById, used by the blocking getGeofence.
   */
  private GeofenceWithActions loadGeofenceById(final long id, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM Geofence WHERE id IS ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
      final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
      final int _columnIndexOfTriggerOnEnter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnEnter");
      final int _columnIndexOfTriggerOnExit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnExit");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
      final int _columnIndexOfNotifyUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notifyUser");
      final LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>> _collectionTemplateGeofenceActions = new LongSparseArray<ArrayList<TemplateGeofenceActionWithTemplate>>();
      final LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>> _collectionScenarioGeofenceActions = new LongSparseArray<ArrayList<ScenarioGeofenceActionWithScenario>>();
      final LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>> _collectionRoutineGeofenceActions = new LongSparseArray<ArrayList<RoutineGeofenceActionWithRoutine>>();
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_columnIndexOfId);
        if (!_collectionTemplateGeofenceActions.containsKey(_tmpKey)) {
            _collectionTemplateGeofenceActions.put(_tmpKey, new ArrayList<TemplateGeofenceActionWithTemplate>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
        if (!_collectionScenarioGeofenceActions.containsKey(_tmpKey_1)) {
            _collectionScenarioGeofenceActions.put(_tmpKey_1, new ArrayList<ScenarioGeofenceActionWithScenario>());
        }
        final long _tmpKey_2;
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId);
        if (!_collectionRoutineGeofenceActions.containsKey(_tmpKey_2)) {
            _collectionRoutineGeofenceActions.put(_tmpKey_2, new ArrayList<RoutineGeofenceActionWithRoutine>());
        }
      }
      _stmt.reset();
      loadTemplateGeofenceActions(_connection, _collectionTemplateGeofenceActions);
      loadScenarioGeofenceActions(_connection, _collectionScenarioGeofenceActions);
      loadRoutineGeofenceActions(_connection, _collectionRoutineGeofenceActions);
      final GeofenceWithActions _result;
      if (_stmt.step()) {
        final Geofence _tmpGeofence;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final double _tmpLatitude;
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = (float) (_stmt.getDouble(_columnIndexOfRadius));
        final boolean _tmpDimmable;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfTriggerOnEnter));
        _tmpDimmable = _tmp != 0;
        final boolean _tmpColorCapable;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTriggerOnExit));
        _tmpColorCapable = _tmp_1 != 0;
        final boolean _tmpIsActive;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_2 != 0;
        final boolean _tmpFavorite;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfNotifyUser));
        _tmpFavorite = _tmp_3 != 0;
        _tmpGeofence = new Geofence(_tmpId,_tmpBoxId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpDimmable,_tmpColorCapable,_tmpIsActive,_tmpFavorite);
        final ArrayList<TemplateGeofenceActionWithTemplate> _tmpTemplateGeofenceActionsCollection;
        final long _tmpKey_3;
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId);
        _tmpTemplateGeofenceActionsCollection = _collectionTemplateGeofenceActions.get(_tmpKey_3);
        final ArrayList<ScenarioGeofenceActionWithScenario> _tmpScenarioGeofenceActionsCollection;
        final long _tmpKey_4;
        _tmpKey_4 = _stmt.getLong(_columnIndexOfId);
        _tmpScenarioGeofenceActionsCollection = _collectionScenarioGeofenceActions.get(_tmpKey_4);
        final ArrayList<RoutineGeofenceActionWithRoutine> _tmpRoutineGeofenceActionsCollection;
        final long _tmpKey_5;
        _tmpKey_5 = _stmt.getLong(_columnIndexOfId);
        _tmpRoutineGeofenceActionsCollection = _collectionRoutineGeofenceActions.get(_tmpKey_5);
        _result = new GeofenceWithActions(_tmpGeofence,_tmpTemplateGeofenceActionsCollection,_tmpScenarioGeofenceActionsCollection,_tmpRoutineGeofenceActionsCollection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Upserts one geofence on the caller's connection and returns the id reported by the upsert
   * adapter.
   */
  private Long upsertGeofenceRow(final Geofence geofence, final SQLiteConnection _connection) {
    return __upsertAdapterOfGeofence.upsertAndReturnId(_connection, geofence);
  }

  /**
   * Returns a flow that runs getGeofencesByBoxId inside a transaction and runs it again whenever
   * any of the listed tables is invalidated.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<GeofenceWithActions>> getBoxGeofences(final long boxId) {
    // Lists every table the query and its loaders read; a table left out here would let its
    // changes go unseen by collectors.
    final String[] _tables = new String[] {"Template", "TemplateGeofenceAction",
        "TemplateSubTemplateJoin", "ScenarioGeofenceAction", "Routine", "RoutineGeofenceAction",
        "Geofence"};
    return FlowUtil.createFlow(__db, true, _tables, (_connection) -> {
      return getGeofencesByBoxId(boxId, _connection);
    });
  }

  /**
   * Sets isActive to 1 or 0 for one id; an unknown id changes no row and raises no error. Because
   * getAllGeofences keeps only isActive = 1, setActive(id, false) hides that geofence from it.
   */
  @Override
  public void setActive(final long id, final boolean active) {
    // The arguments false, true request a writable connection inside a transaction; the call
    // blocks until the update finishes.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE Geofence SET isActive=? WHERE id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = active ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes every row whose id is in the list with one statement. Null entries are bound as NULL,
   * which equals no id, so they match nothing; for example [3, null, 8] builds IN (?,?,?) and
   * removes rows 3 and 8.
   */
  @Override
  public void deleteGeofences(final List<Long> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The matching rows are removed from the Geofence table.
    _stringBuilder.append("DELETE FROM Geofence WHERE id IN (");
    // Only the placeholder count depends on the input, so the SQL text is built before the
    // blocking call and reused inside it.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteGeofence(final long id) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Like deleteGeofences, this removes the row itself.
      final String _sql = "DELETE FROM Geofence WHERE id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Writes the new name for one id; passing null clears the column to SQL NULL.
   */
  @Override
  public void renameGeofence(final long id, final String name) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE Geofence SET name=? WHERE id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Emits a fresh GeofenceWithActions after each change to the listed tables, and null when the id
   * has no row, including after it is deleted while observed.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<GeofenceWithActions> observeGeofence(final long id) {
    final String[] _tables = new String[] {"Template", "TemplateGeofenceAction",
        "TemplateSubTemplateJoin", "ScenarioGeofenceAction", "Routine", "RoutineGeofenceAction",
        "Geofence"};
    return FlowUtil.createFlow(__db, true, _tables, (_connection) -> {
      return findGeofenceById(id, _connection);
    });
  }

  /**
   * Runs the upsert in a write transaction and unboxes the Long returned by upsertGeofenceRow into
   * the long result.
   */
  @Override
  public long insertAndGetId(final Geofence geofence) {
    return (long)androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return upsertGeofenceRow(geofence, _connection);
    });
  }

  /**
   * Rewrites only latitude, longitude and radius for one id, leaving name, triggers and flags
   * untouched; the float radius widens to double when bound.
   */
  @Override
  public void updateGeofenceLocation(final long id, final double lat, final double lng,
      final float radius) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE Geofence SET latitude=?, longitude=?, radius=? WHERE id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, lat);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, lng);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, radius);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<Geofence> getAllGeofences() {
    // Only rows with isActive = 1 are returned. Geofences marked inactive by setActive are left
    // out.
    final String _sql = "SELECT * FROM Geofence WHERE isActive = 1";
    // The arguments true, false request a read-only connection without a transaction; plain
    // Geofence rows are built with no action lists attached.
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final int _columnIndexOfTriggerOnEnter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnEnter");
        final int _columnIndexOfTriggerOnExit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "triggerOnExit");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
        final int _columnIndexOfNotifyUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notifyUser");
        final List<Geofence> _result = new ArrayList<Geofence>();
        while (_stmt.step()) {
          final Geofence _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          // _tmpUnitNumber holds the boxId column and is passed in the boxId position.
          final long _tmpUnitNumber;
          _tmpUnitNumber = _stmt.getLong(_columnIndexOfBoxId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final float _tmpAccuracy;
          _tmpAccuracy = (float) (_stmt.getDouble(_columnIndexOfRadius));
          final boolean _tmpDimmable;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfTriggerOnEnter));
          _tmpDimmable = _tmp != 0;
          final boolean _tmpColorCapable;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTriggerOnExit));
          _tmpColorCapable = _tmp_1 != 0;
          final boolean _tmpIsActive;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp_2 != 0;
          final boolean _tmpFavorite;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfNotifyUser));
          _tmpFavorite = _tmp_3 != 0;
          _item = new Geofence(_tmpId,_tmpUnitNumber,_tmpName,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpDimmable,_tmpColorCapable,_tmpIsActive,_tmpFavorite);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking counterpart of observeGeofence; read-only but inside a transaction, so the geofence
   * query and its action queries see the same database state.
   */
  @Override
  public GeofenceWithActions getGeofence(final long id) {
    return androidx.room.util.DBUtil.performBlocking(__db, true, true, (_connection) -> {
      return loadGeofenceById(id, _connection);
    });
  }

  /**
   * Writes the enabled flag into the notifyUser column, 1 for true and 0 for false; isActive is
   * not touched, so getAllGeofences is unaffected.
   */
  @Override
  public void setEnabled(final long id, final boolean enabled) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE Geofence SET notifyUser=? WHERE id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = enabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Inserts each given geofence through the OR REPLACE adapter within one transaction; an existing
   * id is replaced rather than rejected.
   */
  @Override
  public void insert(final Geofence... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGeofence.insert(_connection, obj);
      return null;
    });
  }

  /**
   * Updates each given geofence by id in one transaction; a constraint violation aborts the
   * statement and its error propagates out of the blocking call.
   */
  @Override
  public void update(final Geofence... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfGeofence.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Deletes each given geofence by id in one transaction; geofences whose id has no row are passed
   * over without error.
   */
  @Override
  public void delete(final Geofence... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfGeofence.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Inserts geofences whose key is new and updates those whose key already exists, all within one
   * transaction.
   */
  @Override
  public void upsert(final Geofence... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfGeofence.upsert(_connection, obj);
      return null;
    });
  }

  /**
   * Runs the same delete adapter as delete(), so it removes only the geofences passed in, not the
   * whole table.
   */
  @Override
  public void deleteAll(final Geofence... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfGeofence.handleMultiple(_connection, obj);
      return null;
    });
  }
}
