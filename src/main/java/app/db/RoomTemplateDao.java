/*
 * Stores templates and their attached actions in two SQLite tables through Room, and reads them
 * back either as bare Template2 rows or as TemplateHolder objects that carry a template plus its
 * action list. Writes go through adapter objects built once in the constructor, each pairing a
 * fixed SQL statement with a bind routine, or through DELETE statements assembled per call; every
 * write runs through DBUtil.performBlocking with a transaction. Relation reads step the template
 * query twice on one statement: the first pass collects template ids into a map of empty lists,
 * fetchTemplateActions fills those lists with one IN query, and the second pass builds each holder
 * and attaches its list. The LiveData and Flow variants repeat that work whenever Template or
 * TemplateAction changes. One EnumConverters instance, shared by every path, turns enum fields
 * into text columns and back.
 */
package app.db;

import app.automation.AutomationFeature;
import app.automation.PresenceState;
import app.automation2.Template2;
import app.automation2.TemplateAction;
import app.automation3.TemplateHolder;
import app.converter.EnumConverters;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * All fields are final and assigned in the constructor; each method borrows a connection from __db
 * only for the length of its own call and closes every statement it prepares in a finally block.
 */
public final class RoomTemplateDao implements TemplateSlotDao {
  /**
   * The database whose connections, transactions and invalidation tracker every query and write in
   * this class goes through.
   */
  private final RoomDatabase __db;
  /**
   * Template insert adapter with INSERT OR REPLACE semantics; insert() is the only caller.
   */
  private final androidx.room.EntityInsertAdapter<Template2> __insertAdapterOfTemplate;
  /**
   * Plain INSERT OR ABORT adapter for TemplateAction; insertActions() uses the upsert adapter
   * instead.
   */
  private final androidx.room.EntityInsertAdapter<TemplateAction> __insertAdapterOfTemplateAction;
  /**
   * Deletes a Template row by its id; both delete() and deleteAll() run every entity through this
   * same adapter.
   */
  private final EntityDeleteOrUpdateAdapter<Template2> __deleteAdapterOfTemplate;
  /**
   * Deletes one TemplateAction row matched on both templateId and applyMask.
   */
  private final EntityDeleteOrUpdateAdapter<TemplateAction> __deleteAdapterOfTemplateAction;
  /**
   * UPDATE OR ABORT adapter behind update(); a constraint breach throws instead of being skipped.
   */
  private final EntityDeleteOrUpdateAdapter<Template2> __updateAdapterOfTemplate;
  /**
   * Updates one TemplateAction row matched on both of its columns.
   */
  private final EntityDeleteOrUpdateAdapter<TemplateAction> __updateAdapterOfTemplateAction;
  /**
   * Same column mapping as __updateAdapterOfTemplate, but with UPDATE OR IGNORE, so a row that
   * would break a constraint is skipped without an error.
   */
  private final EntityDeleteOrUpdateAdapter<Template2> __updateAdapterOfTemplate_1;
  /**
   * Insert-then-update pair for Template, used by upsert() and insertAndGetId().
   */
  private final androidx.room.EntityUpsertAdapter<Template2> __upsertionAdapterOfTemplate;
  /**
   * Insert-then-update pair for TemplateAction, used by insertActions().
   */
  private final androidx.room.EntityUpsertAdapter<TemplateAction> __upsertionAdapterOfTemplateAction;

  /**
   * Single converter instance reused by every bind routine and row reader, so enum-to-text and
   * text-to-enum mappings stay consistent between writes and reads.
   */
  private final EnumConverters __http_automation_model_EnumConverters = new EnumConverters();

  /**
   * Only builds the adapters; no statement is prepared or run until a method is called.
   */
  public RoomTemplateDao(@androidx.annotation.NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemplate = new androidx.room.EntityInsertAdapter<Template2>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // OR REPLACE means a row whose id already exists is removed and the new row written in its
        // place, so insert() does not fail on a duplicate id.
        return "INSERT OR REPLACE INTO `Template` (`id`,`boxId`,`friendlyName`,`functionBitmask`,`autoCreated`,`scenarioType`,`iconId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final Template2 entity) {
        // Placeholders are numbered from 1 in the order of the column list above; a null id
        // becomes SQL NULL rather than throwing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // Column 2 is boxId and is filled from getLastModified(); readers pass that same column to
        // the second argument of the Template2 constructor.
        statement.bindLong(2, entity.getLastModified());
        if (entity.getFriendlyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFriendlyName());
        }
        statement.bindLong(4, entity.getFunctionBitmask());
        // The boolean is stored as 1 or 0; readers treat any non-zero value as true, so 1
        // round-trips to true.
        final int tmp = entity.getAutoCreated() ? 1 : 0;
        statement.bindLong(5, tmp);
        // The converter turns getSettings() into the text of the scenarioType column; a null
        // result is written as NULL, which observeByBoxId and findByBoxId count as having no
        // scenario.
        final String _tmp = __http_automation_model_EnumConverters.scenarioTypeName(entity.getSettings());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        // Column 7 is iconId and takes getSortOrder(); a null Integer is stored as NULL and read
        // back as a null Integer.
        if (entity.getSortOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSortOrder());
        }
      }
    };
    this.__insertAdapterOfTemplateAction = new androidx.room.EntityInsertAdapter<TemplateAction>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // OR ABORT makes a conflicting row throw and undo only this statement's changes, unlike
        // the REPLACE used for templates.
        return "INSERT OR ABORT INTO `TemplateAction` (`templateId`,`applyMask`) VALUES (?,?)";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final TemplateAction entity) {
        // A null template id is stored as NULL; fetchTemplateActions skips rows whose templateId
        // is NULL, so such actions are never attached to a holder.
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        final String _tmp = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    };
    this.__deleteAdapterOfTemplate = new EntityDeleteOrUpdateAdapter<Template2>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // The WHERE uses '=', so an entity whose id is null binds NULL and matches no row;
        // removeById uses IS and behaves differently for null.
        return "DELETE FROM `Template` WHERE `id` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final Template2 entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__deleteAdapterOfTemplateAction = new EntityDeleteOrUpdateAdapter<TemplateAction>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // Both columns must match, so only the one action with this exact template and apply mask
        // is removed.
        return "DELETE FROM `TemplateAction` WHERE `templateId` = ? AND `applyMask` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final TemplateAction entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        final String _tmp = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfTemplate = new EntityDeleteOrUpdateAdapter<Template2>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // Placeholder 8 in the WHERE clause is bound from the same getId() as the SET of column 1,
        // so the id is rewritten to its current value and this statement cannot move a row to a
        // new id.
        return "UPDATE OR ABORT `Template` SET `id` = ?,`boxId` = ?,`friendlyName` = ?,`functionBitmask` = ?,`autoCreated` = ?,`scenarioType` = ?,`iconId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final Template2 entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        statement.bindLong(2, entity.getLastModified());
        if (entity.getFriendlyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFriendlyName());
        }
        statement.bindLong(4, entity.getFunctionBitmask());
        final int tmp = entity.getAutoCreated() ? 1 : 0;
        statement.bindLong(5, tmp);
        final String _tmp = __http_automation_model_EnumConverters.scenarioTypeName(entity.getSettings());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        if (entity.getSortOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSortOrder());
        }
        // Same id as placeholder 1; an entity whose id is null binds NULL here and updates
        // nothing.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTemplateAction = new EntityDeleteOrUpdateAdapter<TemplateAction>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // SET and WHERE take the same two values, so a matching row is rewritten unchanged.
        return "UPDATE OR ABORT `TemplateAction` SET `templateId` = ?,`applyMask` = ? WHERE `templateId` = ? AND `applyMask` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final TemplateAction entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        final String _tmp = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        // The apply mask is converted a second time for the WHERE copy; both calls receive the
        // same input.
        final String _tmp_1 = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfTemplate_1 = new EntityDeleteOrUpdateAdapter<Template2>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // OR IGNORE drops a row that would violate a constraint and carries on with the next one.
        return "UPDATE OR IGNORE `Template` SET `id` = ?,`boxId` = ?,`friendlyName` = ?,`functionBitmask` = ?,`autoCreated` = ?,`scenarioType` = ?,`iconId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final Template2 entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        statement.bindLong(2, entity.getLastModified());
        if (entity.getFriendlyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFriendlyName());
        }
        statement.bindLong(4, entity.getFunctionBitmask());
        final int tmp = entity.getAutoCreated() ? 1 : 0;
        statement.bindLong(5, tmp);
        final String _tmp = __http_automation_model_EnumConverters.scenarioTypeName(entity.getSettings());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        if (entity.getSortOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSortOrder());
        }
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getId());
        }
      }
    };
    // Upsert first tries this plain INSERT; because it has no conflict clause, a uniqueness clash
    // is raised as an error, which EntityUpsertAdapter answers by running the update adapter below
    // with the same entity.
    this.__upsertionAdapterOfTemplate = new androidx.room.EntityUpsertAdapter<Template2>(new androidx.room.EntityInsertAdapter<Template2>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        return "INSERT INTO `Template` (`id`,`boxId`,`friendlyName`,`functionBitmask`,`autoCreated`,`scenarioType`,`iconId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final Template2 entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        statement.bindLong(2, entity.getLastModified());
        if (entity.getFriendlyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFriendlyName());
        }
        statement.bindLong(4, entity.getFunctionBitmask());
        final int tmp = entity.getAutoCreated() ? 1 : 0;
        statement.bindLong(5, tmp);
        final String _tmp = __http_automation_model_EnumConverters.scenarioTypeName(entity.getSettings());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        if (entity.getSortOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSortOrder());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<Template2>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // Update half of the upsert: keyed on id, it overwrites every column of the existing row
        // with the entity's values.
        return "UPDATE `Template` SET `id` = ?,`boxId` = ?,`friendlyName` = ?,`functionBitmask` = ?,`autoCreated` = ?,`scenarioType` = ?,`iconId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final Template2 entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        statement.bindLong(2, entity.getLastModified());
        if (entity.getFriendlyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFriendlyName());
        }
        statement.bindLong(4, entity.getFunctionBitmask());
        final int tmp = entity.getAutoCreated() ? 1 : 0;
        statement.bindLong(5, tmp);
        final String _tmp = __http_automation_model_EnumConverters.scenarioTypeName(entity.getSettings());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp);
        }
        if (entity.getSortOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSortOrder());
        }
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getId());
        }
      }
    });
    // Upsert for actions: a plain INSERT first, then the update below if the insert hits a
    // uniqueness conflict.
    this.__upsertionAdapterOfTemplateAction = new androidx.room.EntityUpsertAdapter<TemplateAction>(new androidx.room.EntityInsertAdapter<TemplateAction>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        return "INSERT INTO `TemplateAction` (`templateId`,`applyMask`) VALUES (?,?)";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final TemplateAction entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        final String _tmp = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateAction>() {
      @Override
      @androidx.annotation.NonNull
      protected String createQuery() {
        // Because SET and WHERE carry identical values, the update path leaves the conflicting row
        // as it was, so upserting an action that already exists changes nothing.
        return "UPDATE `TemplateAction` SET `templateId` = ?,`applyMask` = ? WHERE `templateId` = ? AND `applyMask` = ?";
      }

      @Override
      protected void bind(@androidx.annotation.NonNull final SQLiteStatement statement,
          @androidx.annotation.NonNull final TemplateAction entity) {
        if (entity.getTemplateId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTemplateId());
        }
        final String _tmp = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTemplateId());
        }
        final String _tmp_1 = __http_automation_model_EnumConverters.applyMaskName(entity.getApplyMask());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
      }
    });
  }

  /**
   * Reports that this DAO needs no additional classes from the database; the converter is created
   * directly in the field above.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in actionsMap with the TemplateAction rows whose templateId equals that list's
   * key; the caller puts the keys with empty lists beforehand and reads the filled lists
   * afterwards. Runs on the caller's connection, so it sees the same transaction as the template
   * query that built the map.
   */
  private void fetchTemplateActions(final SQLiteConnection holder,
      final androidx.collection.ArrayMap<String, ArrayList<TemplateAction>> actionsMap) {
    final Set<String> keySet = actionsMap.keySet();
    // An empty map means no templates were found; returning here also avoids building an IN clause
    // with no placeholders.
    if (keySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in smaller batches
    if (actionsMap.size() > 999) {
      // Above 999 keys the map is split into smaller maps by RelationUtil and each piece comes
      // back into this method, so every executed query binds at most 999 values; a 2500-key map,
      // for example, becomes several queries instead of one.
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(actionsMap, true, chunkedMap -> {
        fetchTemplateActions(holder, chunkedMap);
        return Unit.INSTANCE;
      });
      return;
    }
    // The SQL gets one placeholder per key: three keys produce "... WHERE `templateId` IN
    // (?,?,?)".
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `templateId`,`applyMask` FROM `TemplateAction` WHERE `templateId` IN (");
    final int _inputSize = keySet.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement statement1 = holder.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in keySet iteration order starting at index 1; order does not matter because
    // results are matched back by key, not by position.
    for (String _item : keySet) {
      if (_item == null) {
        statement1.bindNull(_argIndex);
      } else {
        statement1.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // The key column is found by name; if it were missing (-1) the method returns with every
      // list left empty.
      final int _itemKeyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(statement1, "templateId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes 0 and 1 follow the SELECT list above, which names templateId first and
      // applyMask second.
      final int _cursorIndexOfTemplateId = 0;
      final int _cursorIndexOfApplyMask = 1;
      while (statement1.step()) {
        final String _tmpKey;
        if (statement1.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = statement1.getText(_itemKeyIndex);
        }
        // Rows with a NULL templateId, or with a key that has no list in the map, are ignored;
        // each remaining row becomes one TemplateAction appended to its template's list.
        if (_tmpKey != null) {
          final ArrayList<TemplateAction> _items = actionsMap.get(_tmpKey);
          if (_items != null) {
            final TemplateAction _item_1;
            final String _tmpTemplateId;
            if (statement1.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = statement1.getText(_cursorIndexOfTemplateId);
            }
            final AutomationFeature _tmpApplyMask;
            final String _tmp_1;
            if (statement1.isNull(_cursorIndexOfApplyMask)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = statement1.getText(_cursorIndexOfApplyMask);
            }
            // Text from the applyMask column, or null, is turned back into the enum by the shared
            // converter.
            _tmpApplyMask = __http_automation_model_EnumConverters.toApplyMask(_tmp_1);
            _item_1 = new TemplateAction(_tmpTemplateId,_tmpApplyMask);
            _items.add(_item_1);
          }
        }
      }
    } finally {
      // Runs on every exit, including the early return when the key column is absent.
      statement1.close();
    }
  }

  @Override
  @androidx.annotation.NonNull
  public LiveData<List<TemplateHolder>> observeByBoxId(final long boxId) {
    // Returns a LiveData that reruns the lambda whenever Template or TemplateAction is
    // invalidated; the lambda runs inside a transaction so the template rows and their actions
    // come from one consistent state.
    return this.__db.getInvalidationTracker().createLiveData(new String[] {
        "TemplateAction", "Template"}, true, _connection -> {
      // Keeps only templates of this box that were not auto-created and whose scenarioType is NULL
      // or the empty string; observeByBoxIdFlow applies none of these filters.
      final String _sql = "\n"
              + "           SELECT * FROM Template\n"
              + "           WHERE Template.boxId=?\n"
              + "           AND Template.autoCreated=0\n"
              + "           AND (Template.scenarioType IS NULL OR Template.scenarioType == '')\n"
              + "           ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        // Column indexes are looked up once by name before stepping; a missing column throws
        // instead of reading the wrong data.
        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfFriendlyName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _cursorIndexOfFunctionBitmask = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
        final int _cursorIndexOfAutoCreated = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
        final int _cursorIndexOfScenarioType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
        final int _cursorIndexOfIconId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
        // Maps each template id to the list that will receive its actions; holders later take
        // these same list objects.
        final androidx.collection.ArrayMap<String, ArrayList<TemplateAction>> _collectionactions = new androidx.collection.ArrayMap<String, ArrayList<TemplateAction>>();
        // First pass: only collects ids, so that all actions can be loaded with one query instead
        // of one per template.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // A repeated id keeps the list created first, so holders sharing an id would share one
            // action list.
            if (!_collectionactions.containsKey(_tmpKey)) {
              _collectionactions.put(_tmpKey, new ArrayList<TemplateAction>());
            }
          }
        }
        // reset() rewinds the statement to before the first row while keeping the bound boxId;
        // without it the second loop would find no rows and the result would be empty.
        _stmt.reset();
        // Actions must be loaded before the second pass, because each holder receives its list as
        // it is built.
        fetchTemplateActions(_connection, _collectionactions);
        final List<TemplateHolder> _result = new ArrayList<TemplateHolder>();
        // Second pass: builds one TemplateHolder per template row, in the order the query returns
        // them.
        while (_stmt.step()) {
          final TemplateHolder _item;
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
          // The column is read as a long and cast to int, keeping only the low 32 bits: a stored
          // 4294967297 becomes 1.
          _tmpFunctionBitmask = (int) (_stmt.getLong(_cursorIndexOfFunctionBitmask));
          final boolean _tmpAutoCreated;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfAutoCreated));
          // Any non-zero stored value becomes true; the query already restricts rows to
          // autoCreated = 0, so here it is false.
          _tmpAutoCreated = _tmp != 0;
          final PresenceState _tmpScenarioType;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfScenarioType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfScenarioType);
          }
          // NULL becomes a null argument to the converter; what the converter returns for it
          // decides the template's scenario.
          _tmpScenarioType = __http_automation_model_EnumConverters.toScenarioType(_tmp_1);
          final Integer _tmpIconId;
          if (_stmt.isNull(_cursorIndexOfIconId)) {
            _tmpIconId = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_cursorIndexOfIconId);
            // Same 32-bit truncation as functionBitmask, applied only when the column is not NULL.
            _tmpIconId = (int) (_tmp_2);
          }
          // Constructor arguments follow the column order id, boxId, friendlyName,
          // functionBitmask, autoCreated, scenarioType, iconId.
          _tmpTemplate = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
          final ArrayList<TemplateAction> _tmpActions;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
          }
          // A non-null id takes the list filled by fetchTemplateActions; a NULL id never entered
          // the map, so that holder gets a new empty list instead.
          if (_tmpKey_1 != null) {
            _tmpActions = _collectionactions.get(_tmpKey_1);
          } else {
            _tmpActions = new ArrayList<TemplateAction>();
          }
          _item = new TemplateHolder();
          _item.template = _tmpTemplate;
          // The holder keeps the template in its public field and receives the action list through
          // setSubItems.
          _item.setSubItems(_tmpActions);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertActions(final TemplateAction... actions) {
    // Upserts every action in one write transaction; an action that already exists is left
    // unchanged rather than raising an error.
    androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      this.__upsertionAdapterOfTemplateAction.upsert(_connection, actions);
      return null;
    });
  }

  @Override
  public List<TemplateHolder> findByBoxId(final long boxId) {
    final String _sql = "\n"
            + "           SELECT * FROM Template\n"
            + "           WHERE Template.boxId=?\n"
            + "           AND Template.autoCreated=0\n"
            + "           AND (Template.scenarioType IS NULL OR Template.scenarioType == '')\n"
            + "           ";
    // The SQL string is built once outside the lambda and captured, together with boxId, by the
    // block that runs on the borrowed connection.
    return androidx.room.util.DBUtil.performBlocking(this.__db, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfFriendlyName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _cursorIndexOfFunctionBitmask = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
        final int _cursorIndexOfAutoCreated = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
        final int _cursorIndexOfScenarioType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
        final int _cursorIndexOfIconId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
        final androidx.collection.ArrayMap<String, ArrayList<TemplateAction>> _collectionactions = new androidx.collection.ArrayMap<String, ArrayList<TemplateAction>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionactions.containsKey(_tmpKey)) {
              _collectionactions.put(_tmpKey, new ArrayList<TemplateAction>());
            }
          }
        }
        // Rewinds for the second pass; the boxId binding survives the reset.
        _stmt.reset();
        // Fills the lists before the holders are built so each holder gets its complete action
        // list.
        fetchTemplateActions(_connection, _collectionactions);
        final List<TemplateHolder> _result = new ArrayList<TemplateHolder>();
        while (_stmt.step()) {
          final TemplateHolder _item;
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
          _tmpScenarioType = __http_automation_model_EnumConverters.toScenarioType(_tmp_1);
          final Integer _tmpIconId;
          if (_stmt.isNull(_cursorIndexOfIconId)) {
            _tmpIconId = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_cursorIndexOfIconId);
            _tmpIconId = (int) (_tmp_2);
          }
          _tmpTemplate = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
          final ArrayList<TemplateAction> _tmpActions;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            // An id that was collected in the first pass is always present in the map, so get()
            // returns that filled list here.
            _tmpActions = _collectionactions.get(_tmpKey_1);
          } else {
            _tmpActions = new ArrayList<TemplateAction>();
          }
          _item = new TemplateHolder();
          _item.template = _tmpTemplate;
          _item.setSubItems(_tmpActions);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @androidx.annotation.Nullable
  public TemplateHolder findById(final String id) {
    final String _sql = "SELECT * FROM Template WHERE id = ?";
    return androidx.room.util.DBUtil.performBlocking(this.__db, true, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfFriendlyName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _cursorIndexOfFunctionBitmask = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
        final int _cursorIndexOfAutoCreated = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
        final int _cursorIndexOfScenarioType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
        final int _cursorIndexOfIconId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
        final androidx.collection.ArrayMap<String, ArrayList<TemplateAction>> _collectionactions = new androidx.collection.ArrayMap<String, ArrayList<TemplateAction>>();
        // Even for a single-row lookup the same two-pass pattern is used: collect the id, rewind,
        // load actions, then read the row.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionactions.containsKey(_tmpKey)) {
              _collectionactions.put(_tmpKey, new ArrayList<TemplateAction>());
            }
          }
        }
        _stmt.reset();
        fetchTemplateActions(_connection, _collectionactions);
        final TemplateHolder _result;
        // Only the first row is read; with no row the result stays null and the collected lists
        // are discarded.
        if (_stmt.step()) {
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
          _tmpScenarioType = __http_automation_model_EnumConverters.toScenarioType(_tmp_1);
          final Integer _tmpIconId;
          if (_stmt.isNull(_cursorIndexOfIconId)) {
            _tmpIconId = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_cursorIndexOfIconId);
            _tmpIconId = (int) (_tmp_2);
          }
          _tmpTemplate = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
          final ArrayList<TemplateAction> _tmpActions;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpActions = _collectionactions.get(_tmpKey_1);
          } else {
            _tmpActions = new ArrayList<TemplateAction>();
          }
          _result = new TemplateHolder();
          _result.template = _tmpTemplate;
          _result.setSubItems(_tmpActions);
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
  @androidx.annotation.NonNull
  public LiveData<TemplateHolder> observeById(final String id) {
    return this.__db.getInvalidationTracker().createLiveData(new String[] {
        "TemplateAction", "Template"}, true, _connection -> {
      final String _sql = "SELECT * FROM Template WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfFriendlyName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _cursorIndexOfFunctionBitmask = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
        final int _cursorIndexOfAutoCreated = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
        final int _cursorIndexOfScenarioType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
        final int _cursorIndexOfIconId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
        final androidx.collection.ArrayMap<String, ArrayList<TemplateAction>> _collectionactions = new androidx.collection.ArrayMap<String, ArrayList<TemplateAction>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionactions.containsKey(_tmpKey)) {
              _collectionactions.put(_tmpKey, new ArrayList<TemplateAction>());
            }
          }
        }
        // Rewinds after the collecting pass while keeping the bound id for the second read.
        _stmt.reset();
        fetchTemplateActions(_connection, _collectionactions);
        final TemplateHolder _result;
        if (_stmt.step()) {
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
          _tmpScenarioType = __http_automation_model_EnumConverters.toScenarioType(_tmp_1);
          final Integer _tmpIconId;
          if (_stmt.isNull(_cursorIndexOfIconId)) {
            _tmpIconId = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_cursorIndexOfIconId);
            _tmpIconId = (int) (_tmp_2);
          }
          _tmpTemplate = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
          final ArrayList<TemplateAction> _tmpActions;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpActions = _collectionactions.get(_tmpKey_1);
          } else {
            _tmpActions = new ArrayList<TemplateAction>();
          }
          _result = new TemplateHolder();
          _result.template = _tmpTemplate;
          _result.setSubItems(_tmpActions);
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
  public void removeByTemplateId(final String templateId) {
    final String _sql = "DELETE FROM `TemplateAction` WHERE templateId=?";
    androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (templateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, templateId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void update(final Template2... templates) {
    androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      this.__updateAdapterOfTemplate.handleMultiple(_connection, templates);
      return null;
    });
  }

  @Override
  @androidx.annotation.NonNull
  public List<Template2> findByIds(@androidx.annotation.NonNull final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM Template WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder per element of ids, including duplicates and nulls, each bound below in list
    // order starting at 1.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return androidx.room.util.DBUtil.performBlocking(this.__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfFriendlyName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _cursorIndexOfFunctionBitmask = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
        final int _cursorIndexOfAutoCreated = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
        final int _cursorIndexOfScenarioType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
        final int _cursorIndexOfIconId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
        final List<Template2> _result = new ArrayList<Template2>();
        while (_stmt.step()) {
          final Template2 _item_1;
          // Row reading is delegated to __pack_http_automation_model_Template2, which decodes the
          // same columns as the relation queries.
          _item_1 = __pack_http_automation_model_Template2(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfFriendlyName, _cursorIndexOfFunctionBitmask, _cursorIndexOfAutoCreated, _cursorIndexOfScenarioType, _cursorIndexOfIconId);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public long insertAndGetId(final Template2 template) {
    return androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      return this.__upsertionAdapterOfTemplate.upsertAndReturnId(_connection, template);
    });
  }

  @Override
  public void removeByIds(final Set<String> templateIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM `TemplateAction` WHERE templateId IN (");
    final int _inputSize = templateIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : templateIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void removeById(final String id) {
    final String _sql = "DELETE FROM `Template` WHERE id IS ?";
    androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<TemplateHolder>> observeByBoxIdFlow(final long boxId) {
    final String _sql = "SELECT * FROM Template WHERE boxId IS ?";
    return FlowUtil.createFlow(this.__db, true, new String[]{"TemplateAction","Template"}, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBoxId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _cursorIndexOfFriendlyName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _cursorIndexOfFunctionBitmask = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
        final int _cursorIndexOfAutoCreated = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCreated");
        final int _cursorIndexOfScenarioType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
        final int _cursorIndexOfIconId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
        final androidx.collection.ArrayMap<String, ArrayList<TemplateAction>> _collectionactions = new androidx.collection.ArrayMap<String, ArrayList<TemplateAction>>();
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionactions.containsKey(_tmpKey)) {
              _collectionactions.put(_tmpKey, new ArrayList<TemplateAction>());
            }
          }
        }
        // Rewinds for the second pass; the boxId binding is kept, and actions are loaded before
        // any holder is built.
        _stmt.reset();
        fetchTemplateActions(__connection, _collectionactions);
        final List<TemplateHolder> _result = new ArrayList<TemplateHolder>();
        while (_stmt.step()) {
          final TemplateHolder _item;
          final Template2 _tmpTemplate;
          // Builds the template through the shared row reader instead of decoding the columns
          // inline.
          _tmpTemplate = __pack_http_automation_model_Template2(_stmt, _cursorIndexOfId, _cursorIndexOfBoxId, _cursorIndexOfFriendlyName, _cursorIndexOfFunctionBitmask, _cursorIndexOfAutoCreated, _cursorIndexOfScenarioType, _cursorIndexOfIconId);
          final ArrayList<TemplateAction> _tmpActions;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpActions = _collectionactions.get(_tmpKey_1);
          } else {
            _tmpActions = new ArrayList<TemplateAction>();
          }
          _item = new TemplateHolder();
          _item.template = _tmpTemplate;
          _item.setSubItems(_tmpActions);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void replaceTemplates(final long boxId, final Set<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM `Template` WHERE boxId IS ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id NOT IN (");
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(this.__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, boxId);
        // Index 1 already holds boxId, so the id placeholders start at 2 and follow the set's
        // iteration order.
        _argIndex = 2;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Decodes the row the statement currently points at into a Template2, using column indexes the
   * caller looked up beforehand; the caller must already have stepped to a row. Applies the same
   * NULL handling and 32-bit casts as the inline readers above.
   */
  @SuppressWarnings("unchecked")
  private Template2 __pack_http_automation_model_Template2(SQLiteStatement _stmt, int _cursorIndexOfId,
      int _cursorIndexOfBoxId, int _cursorIndexOfFriendlyName, int _cursorIndexOfFunctionBitmask,
      int _cursorIndexOfAutoCreated, int _cursorIndexOfScenarioType, int _cursorIndexOfIconId) {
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
    _tmpScenarioType = __http_automation_model_EnumConverters.toScenarioType(_tmp_1);
    final Integer _tmpIconId;
    if (_stmt.isNull(_cursorIndexOfIconId)) {
      _tmpIconId = null;
    } else {
      final long _tmp_2;
      _tmp_2 = _stmt.getLong(_cursorIndexOfIconId);
      _tmpIconId = (int) (_tmp_2);
    }
    _item_1 = new Template2(_tmpId,_tmpBoxId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpAutoCreated,_tmpScenarioType,_tmpIconId);
    return _item_1;
  }

  @Override
  public void insert(final Template2... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTemplate.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final Template2... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplate.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final Template2... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertionAdapterOfTemplate.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final Template2... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplate.handleMultiple(_connection, obj);
      return null;
    });
  }
}
