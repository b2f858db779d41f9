/*
 * Reads and writes the TemplateSubTemplateJoin link table and reads Template rows together with
 * their linked sub-templates. Writes go through the statement adapters built once in the
 * constructor, each run inside a blocking write transaction. Every read runs a Template query
 * twice on one statement: the first pass collects parent ids into a map of empty lists,
 * fillSubTemplates fills those lists through the link table, and the second pass builds each
 * TemplateWithSubTemplates from the row plus its list. The LiveData and Flow variants re-run these
 * same readers whenever either table changes.
 */
package app.db;

import app.automation.PresenceState;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import app.automation2.Template2;
import app.automation2.TemplateSubTemplateJoin;

import app.automation3.TemplateWithSubTemplates;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.converter.EnumConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements TemplateDao against a single RoomDatabase. Each DAO method reaches SQLite only
 * through DBUtil.performBlocking, an invalidation-tracker LiveData or a Flow, so statements always
 * run on a connection the database hands out.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TemplateDaoImpl implements TemplateDao {
  // Source of every connection used here, and of the invalidation tracker behind the observed
  // queries.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a pair that hits a constraint conflict replaces the existing row
  // instead of failing the call.
  private final EntityInsertAdapter<TemplateSubTemplateJoin> __insertionAdapterOfTemplateSubTemplateJoin;

  // Finds rows by both columns together; delete and deleteAll both use it.
  private final EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin> __deletionAdapterOfTemplateSubTemplateJoin;

  // UPDATE OR ABORT, so a constraint conflict aborts the statement and the error reaches the
  // caller of update.
  private final EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin> __updateAdapterOfTemplateSubTemplateJoin;

  // The same update with OR IGNORE, so a row that would conflict is skipped and the statement goes
  // on.
  private final EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin> __updateAdapterOfTemplateSubTemplateJoin_1;

  // Pairs a plain INSERT with a plain UPDATE; Room's upsert tries the insert first and falls back
  // to the update when the insert hits a unique conflict.
  private final EntityUpsertAdapter<TemplateSubTemplateJoin> __upsertionAdapterOfTemplateSubTemplateJoin;

  // Turns the stored scenarioType text into a PresenceState while rows are read.
  private final EnumConverters __converter = new EnumConverters();

  // Each adapter's SQL text and its bind method must stay in step: placeholder 1 always takes
  // templateId and placeholder 2 takes subTemplateId, and the update forms repeat them as 3 and 4
  // in the WHERE clause.
  public TemplateDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateSubTemplateJoin = new EntityInsertAdapter<TemplateSubTemplateJoin>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TemplateSubTemplateJoin` (`templateId`,`subTemplateId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubTemplateJoin entity) {
        // bindText needs a non-null value, so a missing id is bound as SQL NULL.
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubTemplateId());
        }
      }
    };
    this.__deletionAdapterOfTemplateSubTemplateJoin = new EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin>() {
      @Override
      protected String createQuery() {
        // In SQL a comparison with NULL is never true, so an entity with a null field matches and
        // deletes no row.
        return "DELETE FROM `TemplateSubTemplateJoin` WHERE `templateId` = ? AND `subTemplateId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubTemplateJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubTemplateId());
        }
      }
    };
    this.__updateAdapterOfTemplateSubTemplateJoin = new EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin>() {
      @Override
      protected String createQuery() {
        // SET and WHERE get the same pair, so the row is found by its current values and written
        // back unchanged.
        return "UPDATE OR ABORT `TemplateSubTemplateJoin` SET `templateId` = ?,`subTemplateId` = ? WHERE `templateId` = ? AND `subTemplateId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubTemplateJoin entity) {
        // Example: the entity ("a", "b") binds 1="a", 2="b", 3="a", 4="b".
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubTemplateId());
        }
        // The WHERE half reads the same getters again, so it cannot select a row other than the
        // pair being written.
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubTemplateId());
        }
      }
    };
    this.__updateAdapterOfTemplateSubTemplateJoin_1 = new EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin>() {
      @Override
      protected String createQuery() {
        // Binds exactly as the OR ABORT adapter; only the conflict clause differs.
        return "UPDATE OR IGNORE `TemplateSubTemplateJoin` SET `templateId` = ?,`subTemplateId` = ? WHERE `templateId` = ? AND `subTemplateId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubTemplateJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubTemplateId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubTemplateId());
        }
      }
    };
    // The first adapter is the insert half of the upsert. It has no conflict clause, so a
    // duplicate raises the error the upsert relies on to switch to the update.
    this.__upsertionAdapterOfTemplateSubTemplateJoin = new EntityUpsertAdapter<TemplateSubTemplateJoin>(new EntityInsertAdapter<TemplateSubTemplateJoin>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `TemplateSubTemplateJoin` (`templateId`,`subTemplateId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubTemplateJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubTemplateId());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateSubTemplateJoin>() {
      @Override
      protected String createQuery() {
        // Update half of the upsert, bound the same way as the other update adapters.
        return "UPDATE `TemplateSubTemplateJoin` SET `templateId` = ?,`subTemplateId` = ? WHERE `templateId` = ? AND `subTemplateId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateSubTemplateJoin entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubTemplateId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        if (entity.getSubTemplateId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubTemplateId());
        }
      }
    });
  }

  // Returns an immutable empty list, so callers cannot add to it.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Fills each list already in _map with the Template rows linked to that key as sub-templates.
  // The caller must put every parent id in the map with an empty list first. Rows whose parent key
  // is not in the map are dropped, and a key with no links keeps its empty list.
  private void fillSubTemplates(final SQLiteConnection db,
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    // With no keys there is nothing to fetch, and returning here also stops an empty IN () clause
    // from being built.
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks.
    if (_map.size() > 999) {
      // Each key becomes one bound parameter. Past 999 keys RelationUtil splits the map into
      // smaller maps and calls back once for each through fillSubTemplatesChunked, which runs this
      // method again on the smaller map.
      RelationUtil.recursiveFetchArrayMap(_map, true,  _chunkedMap ->  {
        fillSubTemplatesChunked(db, _chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _sb = new StringBuilder();
    // Select-list positions are fixed: 0 id, 1 boxId, 2 friendlyName, 3 functionBitmask, 4
    // autoCreated, 5 scenarioType, 6 iconId, 7 the parent templateId from the link table. The loop
    // below reads by these numbers, so any change here must be matched there.
    _sb.append("SELECT `Template`.`id` AS `id`,`Template`.`boxId` AS `boxId`,`Template`.`friendlyName` AS `friendlyName`,`Template`.`functionBitmask` AS `functionBitmask`,`Template`.`autoCreated` AS `autoCreated`,`Template`.`scenarioType` AS `scenarioType`,`Template`.`iconId` AS `iconId`,_junction.`templateId` FROM `TemplateSubTemplateJoin` AS _junction INNER JOIN `Template` ON (_junction.`subTemplateId` = `Template`.`id`) WHERE _junction.`templateId` IN (");
    final int _inputSize = _mapKeySet.size();
    // Writes one comma-separated placeholder per key; three keys give "?,?,?".
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SQLiteStatement _stmt = db.prepare(_sql);
    // Parameters start at 1 and follow the key set's iteration order, which is also the order the
    // placeholders are filled.
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // Each result row is one parent-child link: the child's columns plus the parent id that owns
      // it.
      while (_stmt.step()) {
        final String _key;
        // Column 7 is the parent key that decides which list receives this child.
        if (_stmt.isNull(7)) {
          _key = null;
        } else {
          _key = _stmt.getText(7);
        }
        if (_key != null) {
          // A key that is not in this map, such as one outside the current chunk, returns null and
          // its row is skipped.
          final ArrayList<Template2> _dest = _map.get(_key);
          if (_dest != null) {
            final Template2 _item_1;
            final String _tmpId;
            if (_stmt.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(0);
            }
            final long _tmpBoxId;
            _tmpBoxId = _stmt.getLong(1);
            final String _tmpFriendlyName;
            if (_stmt.isNull(2)) {
              _tmpFriendlyName = null;
            } else {
              _tmpFriendlyName = _stmt.getText(2);
            }
            final int _tmpFunctionBitmask;
            // The 64-bit column value is narrowed to int, so only its low 32 bits are kept.
            _tmpFunctionBitmask = (int) (_stmt.getLong(3));
            final boolean _tmpAutoCreated;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(4));
            // Any non-zero stored value reads as true; 1 gives true and 0 gives false.
            _tmpAutoCreated = _tmp != 0;
            final String _tmpScenarioType;
            if (_stmt.isNull(5)) {
              _tmpScenarioType = null;
            } else {
              _tmpScenarioType = _stmt.getText(5);
            }
            final PresenceState _tmpScenarioType_1;
            // A NULL column reaches the converter as null; what that maps to is left to
            // EnumConverters.
            _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
            final Integer _tmpIconId;
            if (_stmt.isNull(6)) {
              _tmpIconId = null;
            } else {
              // iconId stays a nullable Integer, so NULL becomes null and not 0.
              _tmpIconId = (int) (_stmt.getLong(6));
            }
            _item_1 = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
            _dest.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally releases the statement even when reading a row throws.
      _stmt.close();
    }
  }

  // Wraps fillSubTemplates so it fits the Kotlin lambda RelationUtil expects, which must return
  // Unit.
  private Unit fillSubTemplatesChunked(final SQLiteConnection db,
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _map) {
    TemplateDaoImpl.this.fillSubTemplates(db,_map);
    return Unit.INSTANCE;
  }

  @Override
  public long insertAndGetId(final TemplateSubTemplateJoin join) {
    // The arguments mean a writable connection (not read-only) inside a transaction.
    return androidx.room.util.DBUtil.performBlocking(__db, false, true, (db) -> {
      // Returns the row id the upsert reports for this pair.
      return TemplateDaoImpl.this.upsertJoin(join, db);
    });
  }

  private Long upsertJoin(TemplateSubTemplateJoin join, SQLiteConnection connection) {
    // Inserts the pair or, on a unique conflict, updates it, and returns the resulting row id.
    return __upsertionAdapterOfTemplateSubTemplateJoin.upsertAndReturnId(connection, join);
  }

  @Override
  public TemplateWithSubTemplates findTemplateByName(final String name) {
    // A read-only transaction keeps the two passes and the sub-template query on one consistent
    // view.
    return androidx.room.util.DBUtil.performBlocking(__db, true, true, (db) -> {
      // The argument is matched against Template.id. The result is null when no template with a
      // non-empty scenarioType has that id.
      return TemplateDaoImpl.this.querySingleScenarioTemplate(name, db);
    });
  }

  @Override
  public LiveData<TemplateWithSubTemplates> observeTemplateById(final String id) {
    // The LiveData re-runs the single-template reader whenever TemplateSubTemplateJoin or Template
    // changes. The true argument runs each query inside a transaction.
    return __db.getInvalidationTracker().createLiveData(
      new String[]{"TemplateSubTemplateJoin", "Template"}, true, (db) -> {
        return TemplateDaoImpl.this.querySingleScenarioTemplateFlow(id, db);
      });
  }

  @Override
  public List<TemplateWithSubTemplates> findTemplatesByBoxId(final long boxId) {
    return androidx.room.util.DBUtil.performBlocking(__db, true, true, (db) -> {
      // Returns every template in the box that has a scenarioType, each with its sub-templates.
      return TemplateDaoImpl.this.queryScenarioTemplatesByBox(boxId, db);
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<TemplateWithSubTemplates>> observeTemplatesByBoxId(
      final long boxId) {
    // The Flow emits a fresh list each time either table is invalidated, and every emission
    // re-runs the full two-pass read.
    return FlowUtil.createFlow(__db, true, new String[] {"TemplateSubTemplateJoin","Template"}, (db) -> {
      return TemplateDaoImpl.this.queryScenarioTemplatesByBoxFlow(boxId, db);
    });
  }

  @Override
  public void removeTemplateById(final String id) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (db) -> {
      // Removes only link rows whose parent is this id. The Template row and the sub-templates
      // themselves stay.
      final SQLiteStatement _stmt = db.prepare("DELETE FROM TemplateSubTemplateJoin WHERE templateId=?");
      try {
        int _argIndex = 1;
        if (id == null) {
          // A null id binds NULL, and templateId=NULL matches no row, so nothing is deleted.
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // A DELETE yields no rows, so a single step runs it to completion.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public LiveData<List<TemplateWithSubTemplates>> observeTemplateList(final long boxId) {
    // Same box query as findTemplatesByBoxId, re-run whenever either table changes.
    return __db.getInvalidationTracker().createLiveData(
      new String[]{"TemplateSubTemplateJoin", "Template"}, true, (db) -> {
        return TemplateDaoImpl.this.queryScenarioTemplatesByBoxList(boxId, db);
      });
  }

  @Override
  public List<TemplateWithSubTemplates> findTemplatesByIds(final List<String> ids) {
    // The SQL is built before the transaction, with one placeholder for each element of ids.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM Template WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only templates with a non-null, non-empty scenarioType are returned. The readers below share
    // this filter.
    _stringBuilder.append(") AND Template.scenarioType IS NOT NULL AND Template.scenarioType != ''");
    final String _sql = _stringBuilder.toString();
    return androidx.room.util.DBUtil.performBlocking(__db, true, true, (db) -> {
      // queryScenarioTemplatesWithArgs must bind exactly as many ids as placeholders were written
      // here.
      return TemplateDaoImpl.this.queryScenarioTemplatesWithArgs(_sql, ids, db);
    });
  }

  // Reads the box's templates in two passes over one statement. The first pass collects ids,
  // fillSubTemplates loads every child list with one query per chunk rather than one per template,
  // and the second pass builds the results in the same row order.
  private List queryScenarioTemplatesByBoxList(final long boxId,
      final SQLiteConnection _connection) {
    final String _sql = "\n"
            + "           SELECT * FROM Template\n"
            + "           WHERE Template.boxId=?\n"
            + "           AND Template.scenarioType IS NOT NULL AND Template.scenarioType != ''\n"
            + "           ";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // boxId is the only parameter; the reset below keeps this binding for the second pass.
      _stmt.bindLong(_argIndex, boxId);
      // Column positions are looked up by name, so the method depends on these column names and
      // not on the table's column order.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfAutoCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
      final int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
      final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionSubTemplates = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey != null) {
          // A repeated id gets only one list, and every row with that id later receives that same
          // list.
          if (!_collectionSubTemplates.containsKey(_tmpKey)) {
            _collectionSubTemplates.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      // Rewinds the statement to its first row while keeping the bound boxId, so the second loop
      // sees the same rows again.
      _stmt.reset();
      // Runs a second statement on the same connection between the two passes, so the children are
      // ready before any result is built.
      fillSubTemplates(_connection, _collectionSubTemplates);
      final List<TemplateWithSubTemplates> _result = new ArrayList<TemplateWithSubTemplates>();
      while (_stmt.step()) {
        final Template2 _item;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final int _tmpFunctionBitmask;
        _tmpFunctionBitmask = (int) (_stmt.getLong(_columnIndexOfFunctionBitmask));
        final boolean _tmpAutoCreated;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfAutoCreated));
        _tmpAutoCreated = _tmp != 0;
        final String _tmpScenarioType;
        if (_stmt.isNull(_columnIndexOfScenarioType)) {
          _tmpScenarioType = null;
        } else {
          _tmpScenarioType = _stmt.getText(_columnIndexOfScenarioType);
        }
        final PresenceState _tmpScenarioType_1;
        _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
        final Integer _tmpIconId;
        if (_stmt.isNull(_columnIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = (int) (_stmt.getLong(_columnIndexOfIconId));
        }
        _item = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
        final ArrayList<Template2> _tmpSubTemplates;
        final String _tmpKey_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
        }
        // A row with a null id was never put in the map, so it gets its own empty list.
        if (_tmpKey_1 != null) {
          // The list filled earlier for this id, possibly still empty when the template has no
          // links.
          _tmpSubTemplates = _collectionSubTemplates.get(_tmpKey_1);
        } else {
          _tmpSubTemplates = new ArrayList<Template2>();
        }
        final TemplateWithSubTemplates _item_1;
        _item_1 = new TemplateWithSubTemplates(_item,_tmpSubTemplates);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Same two-pass read, used by the blocking findTemplatesByBoxId.
  private List queryScenarioTemplatesByBox(final long boxId,
      final SQLiteConnection _connection) {
    final String _sql = "\n"
            + "           SELECT * FROM Template\n"
            + "           WHERE Template.boxId=?\n"
            + "           AND Template.scenarioType IS NOT NULL AND Template.scenarioType != ''\n"
            + "           ";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, boxId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfAutoCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
      final int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
      final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionSubTemplates = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionSubTemplates.containsKey(_tmpKey)) {
            _collectionSubTemplates.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      _stmt.reset();
      fillSubTemplates(_connection, _collectionSubTemplates);
      final List<TemplateWithSubTemplates> _result = new ArrayList<TemplateWithSubTemplates>();
      while (_stmt.step()) {
        final Template2 _item;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final int _tmpFunctionBitmask;
        _tmpFunctionBitmask = (int) (_stmt.getLong(_columnIndexOfFunctionBitmask));
        final boolean _tmpAutoCreated;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfAutoCreated));
        _tmpAutoCreated = _tmp != 0;
        final String _tmpScenarioType;
        if (_stmt.isNull(_columnIndexOfScenarioType)) {
          _tmpScenarioType = null;
        } else {
          _tmpScenarioType = _stmt.getText(_columnIndexOfScenarioType);
        }
        final PresenceState _tmpScenarioType_1;
        _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
        final Integer _tmpIconId;
        if (_stmt.isNull(_columnIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = (int) (_stmt.getLong(_columnIndexOfIconId));
        }
        _item = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
        final ArrayList<Template2> _tmpSubTemplates;
        final String _tmpKey_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey_1 != null) {
          _tmpSubTemplates = _collectionSubTemplates.get(_tmpKey_1);
        } else {
          _tmpSubTemplates = new ArrayList<Template2>();
        }
        final TemplateWithSubTemplates _item_1;
        _item_1 = new TemplateWithSubTemplates(_item,_tmpSubTemplates);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Same two-pass read, used as the body of the Flow in observeTemplatesByBoxId.
  private List queryScenarioTemplatesByBoxFlow(final long boxId,
      final SQLiteConnection _connection) {
    final String _sql = "\n"
            + "           SELECT * FROM Template\n"
            + "           WHERE Template.boxId=?\n"
            + "           AND Template.scenarioType IS NOT NULL AND Template.scenarioType != ''\n"
            + "           ";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, boxId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfAutoCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
      final int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
      final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionSubTemplates = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionSubTemplates.containsKey(_tmpKey)) {
            _collectionSubTemplates.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      _stmt.reset();
      fillSubTemplates(_connection, _collectionSubTemplates);
      final List<TemplateWithSubTemplates> _result = new ArrayList<TemplateWithSubTemplates>();
      while (_stmt.step()) {
        final Template2 _item;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final int _tmpFunctionBitmask;
        _tmpFunctionBitmask = (int) (_stmt.getLong(_columnIndexOfFunctionBitmask));
        final boolean _tmpAutoCreated;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfAutoCreated));
        _tmpAutoCreated = _tmp != 0;
        final String _tmpScenarioType;
        if (_stmt.isNull(_columnIndexOfScenarioType)) {
          _tmpScenarioType = null;
        } else {
          _tmpScenarioType = _stmt.getText(_columnIndexOfScenarioType);
        }
        final PresenceState _tmpScenarioType_1;
        _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
        final Integer _tmpIconId;
        if (_stmt.isNull(_columnIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = (int) (_stmt.getLong(_columnIndexOfIconId));
        }
        _item = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
        final ArrayList<Template2> _tmpSubTemplates;
        final String _tmpKey_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey_1 != null) {
          _tmpSubTemplates = _collectionSubTemplates.get(_tmpKey_1);
        } else {
          _tmpSubTemplates = new ArrayList<Template2>();
        }
        final TemplateWithSubTemplates _item_1;
        _item_1 = new TemplateWithSubTemplates(_item,_tmpSubTemplates);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Two-pass read for a single id. The first pass still walks every matching row, but only the
  // first row after the reset becomes the result.
  private TemplateWithSubTemplates querySingleScenarioTemplate(final String name,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM Template WHERE id = ? AND Template.scenarioType IS NOT NULL AND Template.scenarioType != ''";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null argument binds NULL, and id = NULL matches nothing, so the method returns null.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfAutoCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
      final int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
      final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionSubTemplates = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionSubTemplates.containsKey(_tmpKey)) {
            _collectionSubTemplates.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      _stmt.reset();
      fillSubTemplates(_connection, _collectionSubTemplates);
      final TemplateWithSubTemplates _result;
      // When no row matches, step returns false at once and the method returns null.
      if (_stmt.step()) {
        final Template2 _item;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final int _tmpFunctionBitmask;
        _tmpFunctionBitmask = (int) (_stmt.getLong(_columnIndexOfFunctionBitmask));
        final boolean _tmpAutoCreated;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfAutoCreated));
        _tmpAutoCreated = _tmp != 0;
        final String _tmpScenarioType;
        if (_stmt.isNull(_columnIndexOfScenarioType)) {
          _tmpScenarioType = null;
        } else {
          _tmpScenarioType = _stmt.getText(_columnIndexOfScenarioType);
        }
        final PresenceState _tmpScenarioType_1;
        _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
        final Integer _tmpIconId;
        if (_stmt.isNull(_columnIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = (int) (_stmt.getLong(_columnIndexOfIconId));
        }
        _item = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
        final ArrayList<Template2> _tmpSubTemplates;
        final String _tmpKey_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey_1 != null) {
          _tmpSubTemplates = _collectionSubTemplates.get(_tmpKey_1);
        } else {
          _tmpSubTemplates = new ArrayList<Template2>();
        }
        _result = new TemplateWithSubTemplates(_item,_tmpSubTemplates);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The same single-template read, used as the LiveData body in observeTemplateById.
  private TemplateWithSubTemplates querySingleScenarioTemplateFlow(final String name,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM Template WHERE id = ? AND Template.scenarioType IS NOT NULL AND Template.scenarioType != ''";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfAutoCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
      final int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
      final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionSubTemplates = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionSubTemplates.containsKey(_tmpKey)) {
            _collectionSubTemplates.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      _stmt.reset();
      fillSubTemplates(_connection, _collectionSubTemplates);
      final TemplateWithSubTemplates _result;
      if (_stmt.step()) {
        final Template2 _item;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final int _tmpFunctionBitmask;
        _tmpFunctionBitmask = (int) (_stmt.getLong(_columnIndexOfFunctionBitmask));
        final boolean _tmpAutoCreated;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfAutoCreated));
        _tmpAutoCreated = _tmp != 0;
        final String _tmpScenarioType;
        if (_stmt.isNull(_columnIndexOfScenarioType)) {
          _tmpScenarioType = null;
        } else {
          _tmpScenarioType = _stmt.getText(_columnIndexOfScenarioType);
        }
        final PresenceState _tmpScenarioType_1;
        _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
        final Integer _tmpIconId;
        if (_stmt.isNull(_columnIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = (int) (_stmt.getLong(_columnIndexOfIconId));
        }
        _item = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
        final ArrayList<Template2> _tmpSubTemplates;
        final String _tmpKey_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey_1 != null) {
          _tmpSubTemplates = _collectionSubTemplates.get(_tmpKey_1);
        } else {
          _tmpSubTemplates = new ArrayList<Template2>();
        }
        _result = new TemplateWithSubTemplates(_item,_tmpSubTemplates);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Runs the IN query built by findTemplatesByIds. Ids are bound in list order to the placeholders
  // it wrote, with a null element bound as NULL, which matches no row.
  private List queryScenarioTemplatesWithArgs(final String _sql,
      final List<String> ids, final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      for (String _item_2 : ids) {
        if (_item_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _item_2);
        }
        _argIndex++;
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
      final int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int _columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int _columnIndexOfAutoCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
      final int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
      final int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
      final androidx.collection.ArrayMap<String, ArrayList<Template2>> _collectionSubTemplates = new androidx.collection.ArrayMap<String, ArrayList<Template2>>();
      // A repeated id in the list is harmless: the map keeps one list per id.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionSubTemplates.containsKey(_tmpKey)) {
            _collectionSubTemplates.put(_tmpKey, new ArrayList<Template2>());
          }
        }
      }
      _stmt.reset();
      fillSubTemplates(_connection, _collectionSubTemplates);
      final List<TemplateWithSubTemplates> _result = new ArrayList<TemplateWithSubTemplates>();
      while (_stmt.step()) {
        final Template2 _item_3;
        final String _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId);
        }
        final long _tmpBoxId;
        _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
        final String _tmpFriendlyName;
        if (_stmt.isNull(_columnIndexOfFriendlyName)) {
          _tmpFriendlyName = null;
        } else {
          _tmpFriendlyName = _stmt.getText(_columnIndexOfFriendlyName);
        }
        final int _tmpFunctionBitmask;
        _tmpFunctionBitmask = (int) (_stmt.getLong(_columnIndexOfFunctionBitmask));
        final boolean _tmpAutoCreated;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfAutoCreated));
        _tmpAutoCreated = _tmp != 0;
        final String _tmpScenarioType;
        if (_stmt.isNull(_columnIndexOfScenarioType)) {
          _tmpScenarioType = null;
        } else {
          _tmpScenarioType = _stmt.getText(_columnIndexOfScenarioType);
        }
        final PresenceState _tmpScenarioType_1;
        _tmpScenarioType_1 = __converter.toScenarioType(_tmpScenarioType);
        final Integer _tmpIconId;
        if (_stmt.isNull(_columnIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = (int) (_stmt.getLong(_columnIndexOfIconId));
        }
        _item_3 = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType_1,_tmpIconId);
        final ArrayList<Template2> _tmpSubTemplates;
        final String _tmpKey_1;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfId);
        }
        if (_tmpKey_1 != null) {
          _tmpSubTemplates = _collectionSubTemplates.get(_tmpKey_1);
        } else {
          _tmpSubTemplates = new ArrayList<Template2>();
        }
        final TemplateWithSubTemplates _item_4;
        _item_4 = new TemplateWithSubTemplates(_item_3,_tmpSubTemplates);
        _result.add(_item_4);
      }
      // Rows come back in the table's order for the query, not in the order of the ids list.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Inserts every given pair in one write transaction using INSERT OR REPLACE.
  @Override
  public void insert(final TemplateSubTemplateJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfTemplateSubTemplateJoin.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TemplateSubTemplateJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the OR ABORT update once for each entity inside one transaction, so a
      // conflict aborts the statement and the failure ends the whole call.
      __updateAdapterOfTemplateSubTemplateJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final TemplateSubTemplateJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes each pair that matches on both columns; a pair with no row changes nothing.
      __deletionAdapterOfTemplateSubTemplateJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final TemplateSubTemplateJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is tried as an insert and updated on a unique conflict, all inside one
      // transaction.
      __upsertionAdapterOfTemplateSubTemplateJoin.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final TemplateSubTemplateJoin... obj) {
    // Removes only the rows matching the given pairs, through the same adapter as delete; called
    // with no arguments it deletes nothing.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deletionAdapterOfTemplateSubTemplateJoin.handleMultiple(_connection, obj);
      return null;
    });
  }
}
