/*
 * Stores and reads back five kinds of event records (on/off, battery, template, scenario and
 * custom notification), plus the member and action rows that point to on/off, scenario and
 * template events through an eventId column. It uses Room adapters and hand-written SQL on SQLite
 * connections. Writes go through upsert adapters built once in the constructor and run in a write
 * transaction through DBUtil; reads are exposed as Flows that run again when any table they list
 * changes. Relation reads make two passes over the event rows: the first collects event ids into
 * LongSparseArray maps, the load helpers fill each id's list with IN queries, and the second pass
 * pairs each event with its lists. Enum columns go through private switch methods that store
 * constant names, or through the EnumConverters instance; three public methods hand off to
 * EventDao.DefaultImpls with this DAO.
 */
package de.zalriza.android.smarthome.database.dao.events;

import app.automation.DeviceEntry;
import app.automation.SmartHomeDevice2;
import app.automation3.BatteryEventItem;
import app.automation3.CustomNotificationItem;
import app.automation3.OnOffEventWithMembers;
import app.automation3.ScenarioEventWithMembers;
import app.automation3.TemplateEventWithMembers;
import app.converter.EnumConverters;
import app.dashboard.model.BoxEvent;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import events.BatteryEvent;
import events.CustomNotificationEvent;
import events.OnOffEvent;
import events.OnOffEventMember;
import events.ScenarioEvent;
import events.ScenarioEventActionMember;
import events.ScenarioEventMember;
import events.TemplateEvent;
import events.TemplateEventActionMember;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds no per-call state: every field is assigned once in the constructor, and each call gets its
 * own SQLiteConnection from DBUtil or FlowUtil, so the adapters and converters are the only things
 * shared between calls.
 */
public final class EventDaoImpl implements EventDao {
    /**
     * One EnumConverters instance serves the scenario adapter, both action-member adapters and the
     * scenario and action readers; the device enums bypass it and use the private switch methods
     * below.
     */
    private final EnumConverters converters;
    /**
     * The Room database passed in by the caller; every DBUtil and FlowUtil call below draws its
     * connections and transactions from it.
     */
    private final RoomDatabase database;
    /**
     * Each upsert adapter pairs an INSERT adapter with an UPDATE-by-id adapter; Room tries the
     * insert first and runs the update only when the insert fails on a uniqueness conflict, so a
     * row with an existing id is overwritten in place instead of duplicated.
     */
    private final EntityUpsertAdapter<BatteryEvent> eventBatteryAdapter;
    private final EntityUpsertAdapter<CustomNotificationEvent> eventCustomNotificationAdapter;
    private final EntityUpsertAdapter<OnOffEvent> eventOnOffAdapter;
    private final EntityUpsertAdapter<ScenarioEvent> eventScenarioAdapter;
    private final EntityUpsertAdapter<TemplateEvent> eventTemplateAdapter;
    /**
     * Member and action adapters write rows that point to an event through eventId; nothing here
     * checks that the event exists, so callers need the parent's id, such as the one returned by
     * an insert method, before they store members.
     */
    private final EntityUpsertAdapter<OnOffEventMember> eventMemberOnOffAdapter;
    private final EntityUpsertAdapter<TemplateEventActionMember> eventMemberTemplateActionAdapter;
    private final EntityUpsertAdapter<ScenarioEventMember> eventMemberScenarioAdapter;
    private final EntityUpsertAdapter<ScenarioEventActionMember> eventMemberScenarioActionAdapter;


    /**
     * Builds all nine upsert adapters eagerly; the anonymous classes reach back into this instance
     * for convertDeviceClass, convertDeviceType and converters, so those must be usable as soon as
     * the adapters run, which is only after construction.
     */
    public EventDaoImpl(RoomDatabase __db) {
        this.converters = new EnumConverters();
        this.database = __db;
        // The column list and the bind order must match position for position: placeholder 1 is
        // id, 2 telbeViaUdn, and so on up to 8 subDeviceType. nullif(?, 0) sends an id of 0 as
        // NULL, which for an integer primary key lets SQLite choose a fresh row id.
        this.eventOnOffAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<OnOffEvent>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventOnOff` (`id`,`telbeViaUdn`,`timestampMillis`,`subDeviceId`,`friendlyName`,`modelName`,`isTurnedOn`,`subDeviceType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, OnOffEvent entity) {
                // An entity built with id 0 therefore gets a new row; any other id is written as
                // given and, if already taken, sends the upsert to the update path.
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                // The value from getEntityId is written into the subDeviceId column, and
                // queryOnOffEvents reads that same column back into the constructor's fourth
                // argument, so the two sides stay in step.
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getModelName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getModelName());
                }
                // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(7, entity.isTurnedOn() ? 1L : 0L);
                // The device type must be non-null: convertDeviceClass switches on it, and a null
                // enum in a Java switch throws NullPointerException before any row is written.
                statement.bindText(8, EventDaoImpl.this.convertDeviceClass(entity.getSubDeviceType()));
            }
        }, new EntityDeleteOrUpdateAdapter<OnOffEvent>() {
            // Sets every column, id included, and matches on the old id; the id is bound twice, at
            // 1 and at 9, so the row keeps its key.
            @Override
            protected String createQuery() {
                return "UPDATE `EventOnOff` SET `id` = ?,`telbeViaUdn` = ?,`timestampMillis` = ?,`subDeviceId` = ?,`friendlyName` = ?,`modelName` = ?,`isTurnedOn` = ?,`subDeviceType` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, OnOffEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getModelName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getModelName());
                }
                statement.bindLong(7, entity.isTurnedOn() ? 1L : 0L);
                statement.bindText(8, EventDaoImpl.this.convertDeviceClass(entity.getSubDeviceType()));
                // Placeholder 9 feeds the WHERE clause, so an entity whose id is absent from the
                // table updates nothing.
                statement.bindLong(9, entity.getId());
            }
        });
        // Member rows have no telbeViaUdn column of their own; they belong to a device only
        // through their eventId, which is why the udn update methods leave member tables alone.
        this.eventMemberOnOffAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<OnOffEventMember>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventMemberOnOff` (`id`,`eventId`,`subDeviceId`,`subDeviceType`,`friendlyName`,`modelName`,`isTurnedOn`,`isConnected`,`isLockedByApi`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, OnOffEventMember entity) {
                statement.bindLong(1, entity.getId());
                // eventId is bound as given, with no nullif, so 0 is written as 0 and ties the
                // member to no generated event.
                statement.bindLong(2, entity.getEventId());
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSubDeviceId());
                }
                statement.bindText(4, EventDaoImpl.this.convertDeviceClass(entity.getSubDeviceType()));
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getModelName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getModelName());
                }
                statement.bindLong(7, entity.isTurnedOn() ? 1L : 0L);
                // isConnected has three states: null is stored as NULL, true as 1 and false as 0.
                // loadMemberOnOff maps NULL back to null, so an unknown connection state survives
                // the round trip.
                Integer _tmp;
                if (entity.isConnected() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isConnected().booleanValue() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp.intValue());
                }
                // Unlike isConnected, isLockedByApi is a plain boolean and is always written as 1
                // or 0.
                statement.bindLong(9, entity.isLockedByApi() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter<OnOffEventMember>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventMemberOnOff` SET `id` = ?,`eventId` = ?,`subDeviceId` = ?,`subDeviceType` = ?,`friendlyName` = ?,`modelName` = ?,`isTurnedOn` = ?,`isConnected` = ?,`isLockedByApi` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, OnOffEventMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSubDeviceId());
                }
                statement.bindText(4, EventDaoImpl.this.convertDeviceClass(entity.getSubDeviceType()));
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getModelName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getModelName());
                }
                statement.bindLong(7, entity.isTurnedOn() ? 1L : 0L);
                Integer _tmp;
                if (entity.isConnected() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isConnected().booleanValue() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp.intValue());
                }
                statement.bindLong(9, entity.isLockedByApi() ? 1L : 0L);
                // Placeholder 10 is the WHERE id, after the nine SET values.
                statement.bindLong(10, entity.getId());
            }
        });
        // Battery rows carry a device category rather than a device type; that column goes through
        // convertDeviceType and is read back with deserializeDeviceType, so the two enums never
        // share a converter.
        this.eventBatteryAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<BatteryEvent>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventBattery` (`id`,`telbeViaUdn`,`timestampMillis`,`entityId`,`friendlyName`,`modelName`,`productCategory`,`isLow`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, BatteryEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getModelName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getModelName());
                }
                // A null category throws NullPointerException inside convertDeviceType, and the
                // whole upsert fails.
                statement.bindText(7, EventDaoImpl.this.convertDeviceType(entity.getProductCategory()));
                statement.bindLong(8, entity.isLow() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter<BatteryEvent>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventBattery` SET `id` = ?,`telbeViaUdn` = ?,`timestampMillis` = ?,`entityId` = ?,`friendlyName` = ?,`modelName` = ?,`productCategory` = ?,`isLow` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, BatteryEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getModelName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getModelName());
                }
                statement.bindText(7, EventDaoImpl.this.convertDeviceType(entity.getProductCategory()));
                statement.bindLong(8, entity.isLow() ? 1L : 0L);
                statement.bindLong(9, entity.getId());
            }
        });
        // Template events store only identity, time and name; their actions live in
        // EventMemberTemplateAction, keyed by eventId.
        this.eventTemplateAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<TemplateEvent>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventTemplate` (`id`,`telbeViaUdn`,`timestampMillis`,`entityId`,`friendlyName`) VALUES (nullif(?, 0),?,?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, TemplateEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<TemplateEvent>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventTemplate` SET `id` = ?,`telbeViaUdn` = ?,`timestampMillis` = ?,`entityId` = ?,`friendlyName` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, TemplateEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                statement.bindLong(6, entity.getId());
            }
        });
        // Scenario events add a nullable iconId and a scenarioType whose text form comes from the
        // shared EnumConverters.
        this.eventScenarioAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ScenarioEvent>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventScenario` (`id`,`telbeViaUdn`,`timestampMillis`,`entityId`,`friendlyName`,`iconId`,`scenarioType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, ScenarioEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                // A null iconId is stored as NULL and read back as null; a set value is widened to
                // long on write and narrowed to int on read.
                if (entity.getIconId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getIconId().intValue());
                }
                // Whatever scenarioTypeName returns is stored as is; a null result becomes NULL,
                // and queryScenarioEvents hands NULL back to toScenarioType as null.
                String _tmp = EventDaoImpl.this.converters.scenarioTypeName(entity.getScenarioType());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, _tmp);
                }
            }
        }, new EntityDeleteOrUpdateAdapter<ScenarioEvent>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventScenario` SET `id` = ?,`telbeViaUdn` = ?,`timestampMillis` = ?,`entityId` = ?,`friendlyName` = ?,`iconId` = ?,`scenarioType` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, ScenarioEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getEntityId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getFriendlyName());
                }
                if (entity.getIconId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getIconId().intValue());
                }
                String _tmp = EventDaoImpl.this.converters.scenarioTypeName(entity.getScenarioType());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, _tmp);
                }
                statement.bindLong(8, entity.getId());
            }
        });
        // Action members hold only their event link and an applyMask, converted to text through
        // EnumConverters in both directions.
        this.eventMemberTemplateActionAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<TemplateEventActionMember>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventMemberTemplateAction` (`id`,`eventId`,`applyMask`) VALUES (nullif(?, 0),?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, TemplateEventActionMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                // A null name from the converter is bound as NULL rather than rejected, so the
                // column must accept NULL for such values.
                String _tmp = EventDaoImpl.this.converters.applyMaskName(entity.getApplyMask());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, _tmp);
                }
            }
        }, new EntityDeleteOrUpdateAdapter<TemplateEventActionMember>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventMemberTemplateAction` SET `id` = ?,`eventId` = ?,`applyMask` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, TemplateEventActionMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                String _tmp = EventDaoImpl.this.converters.applyMaskName(entity.getApplyMask());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, _tmp);
                }
                statement.bindLong(4, entity.getId());
            }
        });
        // Scenario members link an event to an entity id and a name; both text columns may be
        // NULL.
        this.eventMemberScenarioAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ScenarioEventMember>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventMemberScenario` (`id`,`eventId`,`entityId`,`friendlyName`) VALUES (nullif(?, 0),?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, ScenarioEventMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                if (entity.getEntityId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getFriendlyName());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<ScenarioEventMember>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventMemberScenario` SET `id` = ?,`eventId` = ?,`entityId` = ?,`friendlyName` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, ScenarioEventMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                if (entity.getEntityId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getEntityId());
                }
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getFriendlyName());
                }
                statement.bindLong(5, entity.getId());
            }
        });
        // Same three-column shape and converter as the template action adapter, but it writes to
        // EventMemberScenarioAction and is read by loadMemberScenarioActions.
        this.eventMemberScenarioActionAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ScenarioEventActionMember>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventMemberScenarioAction` (`id`,`eventId`,`applyMask`) VALUES (nullif(?, 0),?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, ScenarioEventActionMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                String _tmp = EventDaoImpl.this.converters.applyMaskName(entity.getApplyMask());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, _tmp);
                }
            }
        }, new EntityDeleteOrUpdateAdapter<ScenarioEventActionMember>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventMemberScenarioAction` SET `id` = ?,`eventId` = ?,`applyMask` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, ScenarioEventActionMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getEventId());
                String _tmp = EventDaoImpl.this.converters.applyMaskName(entity.getApplyMask());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, _tmp);
                }
                statement.bindLong(4, entity.getId());
            }
        });
        // Custom notifications have no device columns: only udn, time, subject and text, all text
        // fields nullable.
        this.eventCustomNotificationAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<CustomNotificationEvent>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `EventCustomNotification` (`id`,`telbeViaUdn`,`timestampMillis`,`subject`,`text`) VALUES (nullif(?, 0),?,?,?,?)";
            }


            @Override
            protected void bind(SQLiteStatement statement, CustomNotificationEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getSubject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getSubject());
                }
                if (entity.getText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getText());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<CustomNotificationEvent>() {
            @Override
            protected String createQuery() {
                return "UPDATE `EventCustomNotification` SET `id` = ?,`telbeViaUdn` = ?,`timestampMillis` = ?,`subject` = ?,`text` = ? WHERE `id` = ?";
            }


            @Override
            protected void bind(SQLiteStatement statement, CustomNotificationEvent entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTelbeViaUdn() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTelbeViaUdn());
                }
                statement.bindLong(3, entity.getTimestampMillis());
                if (entity.getSubject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getSubject());
                }
                if (entity.getText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getText());
                }
                statement.bindLong(6, entity.getId());
            }
        });
    }

    /**
     * Returns an empty list because this class creates its own EnumConverters in the constructor
     * instead of receiving one.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The flags passed to performSuspending ask for a write connection (not read-only) and a
     * transaction, so the upsert either commits whole or not at all.
     */
    @Override
    public Object insertOnOffEvent(final OnOffEvent value, Continuation<? super Long> $completion) {
        // The lambda runs with a connection chosen by Room; the result reaches the caller through
        // the continuation, not through the returned Object.
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertOnOffEvent(value, _connection), $completion);
    }

    /**
     * Returns the row id that the adapter reports for the upsert, taken from the insert when no
     * existing row blocks it.
     */
    private Long upsertOnOffEvent(OnOffEvent value, SQLiteConnection _connection) {
        return this.eventOnOffAdapter.upsertAndReturnId(_connection, value);
    }

    /**
     * Same write-transaction pattern as insertOnOffEvent, for battery events.
     */
    @Override
    public Object insertBattery(final BatteryEvent battery, Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertBattery(battery, _connection), $completion);
    }

    private Long upsertBattery(BatteryEvent battery, SQLiteConnection _connection) {
        return this.eventBatteryAdapter.upsertAndReturnId(_connection, battery);
    }

    /**
     * Same write-transaction pattern, for custom notifications.
     */
    @Override
    public Object insertCustomNotification(final CustomNotificationEvent value, Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertCustomNotification(value, _connection), $completion);
    }

    private Long upsertCustomNotification(CustomNotificationEvent value, SQLiteConnection _connection) {
        return this.eventCustomNotificationAdapter.upsertAndReturnId(_connection, value);
    }

    /**
     * Same write-transaction pattern, for template events; the returned id is what template action
     * rows need as their eventId.
     */
    @Override
    public Object insertTemplate(final TemplateEvent value, Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertTemplate(value, _connection), $completion);
    }

    private Long upsertTemplate(TemplateEvent value, SQLiteConnection _connection) {
        return this.eventTemplateAdapter.upsertAndReturnId(_connection, value);
    }

    /**
     * Same write-transaction pattern, for scenario events; the returned id links scenario members
     * and actions.
     */
    @Override
    public Object insertScenario(final ScenarioEvent value, Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertScenario(value, _connection), $completion);
    }

    private Long upsertScenario(ScenarioEvent value, SQLiteConnection _connection) {
        return this.eventScenarioAdapter.upsertAndReturnId(_connection, value);
    }

    /**
     * The whole array goes through one transaction: if any member throws, the transaction is not
     * committed and none of the batch is kept. An empty array commits an empty transaction.
     */
    @Override
    public Object insertOnOffMembers(final OnOffEventMember[] members, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertOnOffMembers(members, _connection), $completion);
    }

    private Unit upsertOnOffMembers(OnOffEventMember[] members, SQLiteConnection _connection) {
        // Upserts each array element in turn through the shared adapter; no ids come back, so
        // callers must keep their own if they need them.
        this.eventMemberOnOffAdapter.upsert(_connection, members);
        return Unit.INSTANCE;
    }

    /**
     * Batch upsert of template actions in one write transaction, with the same all-or-nothing rule
     * as insertOnOffMembers.
     */
    @Override
    public Object insertTemplateActions(final TemplateEventActionMember[] actions, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertTemplateActions(actions, _connection), $completion);
    }

    private Unit upsertTemplateActions(TemplateEventActionMember[] actions, SQLiteConnection _connection) {
        this.eventMemberTemplateActionAdapter.upsert(_connection, actions);
        return Unit.INSTANCE;
    }

    /**
     * Batch upsert of scenario members in one write transaction.
     */
    @Override
    public Object insertMemberScenarios(final ScenarioEventMember[] members, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertMemberScenarios(members, _connection), $completion);
    }

    private Unit upsertMemberScenarios(ScenarioEventMember[] members, SQLiteConnection _connection) {
        this.eventMemberScenarioAdapter.upsert(_connection, members);
        return Unit.INSTANCE;
    }

    /**
     * Batch upsert of scenario actions in one write transaction.
     */
    @Override
    public Object insertMemberScenarioActions(final ScenarioEventActionMember[] actions, Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(this.database, false, true, _connection -> upsertMemberScenarioActions(actions, _connection), $completion);
    }

    private Unit upsertMemberScenarioActions(ScenarioEventActionMember[] actions, SQLiteConnection _connection) {
        this.eventMemberScenarioActionAdapter.upsert(_connection, actions);
        return Unit.INSTANCE;
    }

    /**
     * Lists both the member and the event table, so the Flow emits again when either changes;
     * dropping a name would leave stale member lists on screen.
     */
    @Override
    public Flow<List<OnOffEventWithMembers>> observeOnOffEvents(final String telbeViaUdn) {
        // The true flag runs the reader in a transaction, so the event query and the member query
        // that follows see the same snapshot.
        return FlowUtil.createFlow(this.database, true, new String[]{"EventMemberOnOff", "EventOnOff"}, _connection -> queryOnOffEvents(telbeViaUdn, _connection));
    }

    @Override
    public Flow<List<ScenarioEventWithMembers>> observeScenarios(final String telbeViaUdn) {
        // Three tables are observed because the scenario reader touches events, members and
        // actions.
        return FlowUtil.createFlow(this.database, true, new String[]{"EventMemberScenario", "EventMemberScenarioAction", "EventScenario"}, _connection -> queryScenarioEvents(telbeViaUdn, _connection));
    }

    @Override
    public Flow<List<TemplateEventWithMembers>> observeTemplateActions(final String telbeViaUdn) {
        // Watches template events and their action rows; a change to either emits a fresh list.
        return FlowUtil.createFlow(this.database, true, new String[]{"EventMemberTemplateAction", "EventTemplate"}, _connection -> queryTemplateEvents(telbeViaUdn, _connection));
    }

    @Override
    public Flow<List<CustomNotificationItem>> observeCustomNotifications(final String telbeViaUdn) {
        // A single-table read needs no transaction, hence false; the Flow re-runs on any write to
        // EventCustomNotification.
        return FlowUtil.createFlow(this.database, false, new String[]{"EventCustomNotification"}, _connection -> {
            // Rows come back in whatever order SQLite returns them, since the query has no ORDER
            // BY.
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM EventCustomNotification WHERE telbeViaUdn=?");
            try {
                // Binding NULL makes telbeViaUdn=? false for every row in SQL, so a null udn gives
                // an empty list rather than the rows with a NULL udn.
                if (telbeViaUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, telbeViaUdn);
                }
                // Column positions are looked up by name once, before the loop; a missing column
                // throws at this point instead of mid-read.
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _columnIndexOfTelbeViaUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telbeViaUdn");
                int _columnIndexOfTimestampMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestampMillis");
                int _columnIndexOfSubject = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subject");
                int _columnIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
                List<CustomNotificationItem> _result = new ArrayList<>();
                // Each step yields one row; an empty match leaves the list empty, and the list is
                // still returned.
                while (_stmt.step()) {
                    CustomNotificationItem _item = new CustomNotificationItem(new CustomNotificationEvent(_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfTelbeViaUdn) ? null : _stmt.getText(_columnIndexOfTelbeViaUdn), _stmt.getLong(_columnIndexOfTimestampMillis), _stmt.isNull(_columnIndexOfSubject) ? null : _stmt.getText(_columnIndexOfSubject), _stmt.isNull(_columnIndexOfText) ? null : _stmt.getText(_columnIndexOfText)));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Single-table Flow, observed without a transaction, re-run on any write to EventBattery.
     */
    @Override
    public Flow<List<BatteryEventItem>> observeBatteries(final String telbeViaUdn) {
        return FlowUtil.createFlow(this.database, false, new String[]{"EventBattery"}, _connection -> {
            // A null udn binds NULL, so, as with the other observers, the list comes back empty.
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM EventBattery WHERE telbeViaUdn=?");
            try {
                if (telbeViaUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, telbeViaUdn);
                }
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _columnIndexOfTelbeViaUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telbeViaUdn");
                int _columnIndexOfTimestampMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestampMillis");
                int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
                int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
                int _columnIndexOfModelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
                int _columnIndexOfProductCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productCategory");
                int _columnIndexOfIsLow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLow");
                List<BatteryEventItem> _result = new ArrayList<>();
                while (_stmt.step()) {
                    long _tmpId = _stmt.getLong(_columnIndexOfId);
                    String _tmpTelbeViaUdn = _stmt.isNull(_columnIndexOfTelbeViaUdn) ? null : _stmt.getText(_columnIndexOfTelbeViaUdn);
                    long _tmpTimestampMillis = _stmt.getLong(_columnIndexOfTimestampMillis);
                    String _tmpEntityId = _stmt.isNull(_columnIndexOfEntityId) ? null : _stmt.getText(_columnIndexOfEntityId);
                    String _tmpFriendlyName = _stmt.isNull(_columnIndexOfFriendlyName) ? null : _stmt.getText(_columnIndexOfFriendlyName);
                    String _tmpModelName = _stmt.isNull(_columnIndexOfModelName) ? null : _stmt.getText(_columnIndexOfModelName);
                    // The stored category text is parsed with no null check; it must be one of the
                    // seven names deserializeDeviceType knows, or the read throws
                    // IllegalArgumentException and the Flow fails.
                    SmartHomeDevice2.DeviceCategory _tmpProductCategory = deserializeDeviceType(_stmt.getText(_columnIndexOfProductCategory));
                    // The stored long is narrowed to int before the test, so any nonzero value in
                    // int range reads as true; for example 2 gives true and 0 gives false.
                    boolean _tmpIsLow = ((int) _stmt.getLong(_columnIndexOfIsLow)) != 0;
                    BatteryEventItem _item = new BatteryEventItem(new BatteryEvent(_tmpId, _tmpTelbeViaUdn, _tmpTimestampMillis, _tmpEntityId, _tmpFriendlyName, _tmpModelName, _tmpProductCategory, _tmpIsLow));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Moves every on/off event from one udn to another in a blocking write transaction, so it must
     * not be called on a thread that cannot wait for the database.
     */
    @Override
    public void updateOnOffEventUdn(final String oldUdn, final String newUdn) {
        DBUtil.performBlocking(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("UPDATE EventOnOff SET telbeViaUdn=? WHERE telbeViaUdn=?");
            try {
                // A null newUdn sets the column to NULL; those rows then match no observer,
                // because the reads filter with telbeViaUdn=?.
                if (newUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, newUdn);
                }
                // A null oldUdn binds NULL, and telbeViaUdn=NULL matches no row, so the call then
                // changes nothing.
                if (oldUdn == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, oldUdn);
                }
                // One step runs the UPDATE; the number of rows changed is not reported back.
                _stmt.step();
                // The lambda must return a value for performBlocking, and null stands in since the
                // method returns void.
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Same udn move as updateOnOffEventUdn, applied to EventBattery only.
     */
    @Override
    public void updateEventBatteryUdn(final String oldUdn, final String newUdn) {
        DBUtil.performBlocking(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("UPDATE EventBattery SET telbeViaUdn=? WHERE telbeViaUdn=?");
            try {
                if (newUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, newUdn);
                }
                if (oldUdn == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, oldUdn);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Same udn move, applied to EventTemplate; its action rows follow through eventId and need no
     * change.
     */
    @Override
    public void updateEventTemplateUdn(final String oldUdn, final String newUdn) {
        DBUtil.performBlocking(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("UPDATE EventTemplate SET telbeViaUdn=? WHERE telbeViaUdn=?");
            try {
                if (newUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, newUdn);
                }
                if (oldUdn == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, oldUdn);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Same udn move, applied to EventScenario; members and actions follow through eventId.
     */
    @Override
    public void updateScenarioEventUdn(final String oldUdn, final String newUdn) {
        DBUtil.performBlocking(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("UPDATE EventScenario SET telbeViaUdn=? WHERE telbeViaUdn=?");
            try {
                if (newUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, newUdn);
                }
                if (oldUdn == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, oldUdn);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Same udn move, applied to EventCustomNotification.
     */
    @Override
    public void updateCustomNotificationUdn(final String oldUdn, final String newUdn) {
        DBUtil.performBlocking(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("UPDATE EventCustomNotification SET telbeViaUdn=? WHERE telbeViaUdn=?");
            try {
                if (newUdn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, newUdn);
                }
                if (oldUdn == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, oldUdn);
                }
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Maps each of the seven DeviceCategory constants to its exact name, the same text
     * deserializeDeviceType expects; renaming a constant without changing both switches would
     * leave older rows unreadable.
     */
    private String convertDeviceType(SmartHomeDevice2.DeviceCategory value) {
        switch (value) {
            case BLIND:
                return "BLIND";
            case CONTROL:
                return "CONTROL";
            case LAMP:
                return "LAMP";
            case OTHER:
                return "OTHER";
            case SENSOR:
                return "SENSOR";
            case SOCKET:
                return "SOCKET";
            case THERMOSTAT:
                return "THERMOSTAT";
            default:
                // Reached only by a constant with no case here; a null value never gets this far,
                // because switching on a null enum throws NullPointerException first.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Parses the text written by convertDeviceType; for example "LAMP" gives DeviceCategory.LAMP.
     * Matching is exact and case-sensitive, so "lamp" throws.
     */
    private SmartHomeDevice2.DeviceCategory deserializeDeviceType(String value) {
        switch (value) {
            case "SENSOR":
                return SmartHomeDevice2.DeviceCategory.SENSOR;
            case "SOCKET":
                return SmartHomeDevice2.DeviceCategory.SOCKET;
            case "LAMP":
                return SmartHomeDevice2.DeviceCategory.LAMP;
            case "BLIND":
                return SmartHomeDevice2.DeviceCategory.BLIND;
            case "OTHER":
                return SmartHomeDevice2.DeviceCategory.OTHER;
            case "THERMOSTAT":
                return SmartHomeDevice2.DeviceCategory.THERMOSTAT;
            case "CONTROL":
                return SmartHomeDevice2.DeviceCategory.CONTROL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Stores each DeviceType2 constant as its own name; for example DIMMABLE_LIGHT is written as
     * "DIMMABLE_LIGHT" and deserializeDeviceClass turns it back into the same constant. A new
     * constant needs a case here and in deserializeDeviceClass, or writes throw.
     */
    private String convertDeviceClass(DeviceEntry.DeviceType2 value) {
        switch (value) {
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
            default:
                // A constant with no case above fails the whole insert or update with this
                // exception.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Case order does not matter, since a string switch matches by equality; each name must equal
     * the text written by convertDeviceClass exactly. A null argument throws NullPointerException.
     */
    private DeviceEntry.DeviceType2 deserializeDeviceClass(String value) {
        switch (value) {
            case "GENERIC_APPLICATION_LOGIC":
                return DeviceEntry.DeviceType2.GENERIC_APPLICATION_LOGIC;
            case "USER_INTERFACE":
                return DeviceEntry.DeviceType2.USER_INTERFACE;
            case "SIMPLE_LIGHT":
                return DeviceEntry.DeviceType2.SIMPLE_LIGHT;
            case "BLIND_GROUP":
                return DeviceEntry.DeviceType2.BLIND_GROUP;
            case "AVM_PLUG_SOCKET":
                return DeviceEntry.DeviceType2.AVM_PLUG_SOCKET;
            case "GAS_DETECTOR":
                return DeviceEntry.DeviceType2.GAS_DETECTOR;
            case "AVM_METER_FEED_IN":
                return DeviceEntry.DeviceType2.AVM_METER_FEED_IN;
            case "VIBRATION_DETECTOR":
                return DeviceEntry.DeviceType2.VIBRATION_DETECTOR;
            case "SIMPLE_TEMPERATURE_SENSOR":
                return DeviceEntry.DeviceType2.SIMPLE_TEMPERATURE_SENSOR;
            case "SIMPLE_DOOR_BELL":
                return DeviceEntry.DeviceType2.SIMPLE_DOOR_BELL;
            case "SIMPLE_DOOR_LOCK":
                return DeviceEntry.DeviceType2.SIMPLE_DOOR_LOCK;
            case "SIMPLE_ON_OFF_SWITCHABLE":
                return DeviceEntry.DeviceType2.SIMPLE_ON_OFF_SWITCHABLE;
            case "SIMPLE_BUTTON":
                return DeviceEntry.DeviceType2.SIMPLE_BUTTON;
            case "AVM_WIDGET_BUTTON":
                return DeviceEntry.DeviceType2.AVM_WIDGET_BUTTON;
            case "LAMELLAR":
                return DeviceEntry.DeviceType2.LAMELLAR;
            case "GLAS_BREAK_DETECTOR":
                return DeviceEntry.DeviceType2.GLAS_BREAK_DETECTOR;
            case "DOOR_OPEN_CLOSE_DETECTOR":
                return DeviceEntry.DeviceType2.DOOR_OPEN_CLOSE_DETECTOR;
            case "AC_OUTLET_SIMPLE_POWER_METERING":
                return DeviceEntry.DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING;
            case "AC_OUTLET":
                return DeviceEntry.DeviceType2.AC_OUTLET;
            case "MOTION_DETECTOR":
                return DeviceEntry.DeviceType2.MOTION_DETECTOR;
            case "BLIND":
                return DeviceEntry.DeviceType2.BLIND;
            case "SIREN":
                return DeviceEntry.DeviceType2.SIREN;
            case "THERMOSTAT_GROUP":
                return DeviceEntry.DeviceType2.THERMOSTAT_GROUP;
            case "AVM_METER":
                return DeviceEntry.DeviceType2.AVM_METER;
            case "DIMMABLE_LIGHT":
                return DeviceEntry.DeviceType2.DIMMABLE_LIGHT;
            case "WINDOW_OPEN_CLOSE_DETECTOR":
                return DeviceEntry.DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR;
            case "GENERIC":
                return DeviceEntry.DeviceType2.GENERIC;
            case "AVM_BUTTON":
                return DeviceEntry.DeviceType2.AVM_BUTTON;
            case "SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE":
                return DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE;
            case "SIMPLE_DETECTOR":
                return DeviceEntry.DeviceType2.SIMPLE_DETECTOR;
            case "FLOOD_DETECTOR":
                return DeviceEntry.DeviceType2.FLOOD_DETECTOR;
            case "SWITCHABLE_GROUP":
                return DeviceEntry.DeviceType2.SWITCHABLE_GROUP;
            case "DIMMER_SWITCH":
                return DeviceEntry.DeviceType2.DIMMER_SWITCH;
            case "SMOKE_DETECTOR":
                return DeviceEntry.DeviceType2.SMOKE_DETECTOR;
            case "SIMPLE_HUMIDITY_SENSOR":
                return DeviceEntry.DeviceType2.SIMPLE_HUMIDITY_SENSOR;
            case "AVM_THERMOSTAT":
                return DeviceEntry.DeviceType2.AVM_THERMOSTAT;
            case "SIMPLE_LEVEL_CONTROLLABLE":
                return DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE;
            case "DIMMABLE_COLOR_BULB":
                return DeviceEntry.DeviceType2.DIMMABLE_COLOR_BULB;
            case "OTHER_GROUP":
                return DeviceEntry.DeviceType2.OTHER_GROUP;
            case "COLOR_BULB":
                return DeviceEntry.DeviceType2.COLOR_BULB;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Hands off to the interface's default logic, passing this DAO so that logic runs against this
     * instance.
     */
    @Override
    public Object insertEvent(final BoxEvent event, Continuation<? super Unit> $completion) {
        return EventDao.DefaultImpls.saveBoxEvent(this, event, $completion);
    }

    /**
     * Passes both udns to the interface's default logic, which acts on this DAO.
     */
    @Override
    public void updateTelbeViaUdn(final String oldUdn, final String newUdn) {
        EventDao.DefaultImpls.updateAllUdn(this, oldUdn, newUdn);
    }

    /**
     * Returns the Flow built by the interface's default logic for this DAO and udn.
     */
    @Override
    public Flow<List<BoxEvent>> observeEvents(final String telbeViaUdn) {
        return EventDao.DefaultImpls.observeAllEvents(this, telbeViaUdn);
    }

    /**
     * Runs inside the transaction opened by createFlow, so the two passes over the events and the
     * member query see one consistent state.
     */
    private List<OnOffEventWithMembers> queryOnOffEvents(String telbeViaUdn, SQLiteConnection _connection) {
        // A null udn binds NULL and matches nothing, so the map stays empty, loadMemberOnOff
        // returns at once, and the result is an empty list.
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM EventOnOff WHERE telbeViaUdn=?");
        try {
            if (telbeViaUdn == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, telbeViaUdn);
            }
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTelbeViaUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telbeViaUdn");
            int _columnIndexOfTimestampMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestampMillis");
            int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
            int _columnIndexOfModelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
            int _columnIndexOfIsTurnedOn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTurnedOn");
            int _columnIndexOfSubDeviceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceType");
            // First pass collects the event ids, then the members are loaded for all of them at once
            LongSparseArray<ArrayList<OnOffEventMember>> _collectionMembers = new LongSparseArray<>();
            // The first pass only records ids; no events are built yet, because member lists must
            // be loaded before the events can be wrapped.
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndexOfId);
                // Keeps the first list if an id repeats, so a duplicate row cannot replace a list
                // that later holds members.
                if (!_collectionMembers.containsKey(_tmpKey)) {
                    _collectionMembers.put(_tmpKey, new ArrayList<>());
                }
            }
            // reset rewinds the statement but keeps its bindings, so the second pass walks the
            // same rows for the same udn.
            _stmt.reset();
            // Fills the lists in place; the map holds every id from the first pass, so each list
            // ends up filled or empty, never missing.
            loadMemberOnOff(_connection, _collectionMembers);
            List<OnOffEventWithMembers> _result = new ArrayList<>();
            while (_stmt.step()) {
                // Booleans are read as nonzero tests and the device type is parsed from text; a
                // NULL or unknown type name throws and ends the read.
                OnOffEvent _tmpEvent = new OnOffEvent(_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfTelbeViaUdn) ? null : _stmt.getText(_columnIndexOfTelbeViaUdn), _stmt.getLong(_columnIndexOfTimestampMillis), _stmt.isNull(_columnIndexOfSubDeviceId) ? null : _stmt.getText(_columnIndexOfSubDeviceId), _stmt.isNull(_columnIndexOfFriendlyName) ? null : _stmt.getText(_columnIndexOfFriendlyName), _stmt.isNull(_columnIndexOfModelName) ? null : _stmt.getText(_columnIndexOfModelName), ((int) _stmt.getLong(_columnIndexOfIsTurnedOn)) != 0, deserializeDeviceClass(_stmt.getText(_columnIndexOfSubDeviceType)));
                long _tmpKey2 = _stmt.getLong(_columnIndexOfId);
                // Every id was put into the map in the first pass, so this lookup yields that
                // event's list, which is empty when the event has no members.
                ArrayList<OnOffEventMember> _tmpMembersCollection = _collectionMembers.get(_tmpKey2);
                OnOffEventWithMembers _item = new OnOffEventWithMembers(_tmpEvent, _tmpMembersCollection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same two-pass shape as queryOnOffEvents, but each event gets two lists: members from
     * EventMemberScenario and actions from EventMemberScenarioAction.
     */
    private List<ScenarioEventWithMembers> queryScenarioEvents(String telbeViaUdn, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM EventScenario WHERE telbeViaUdn=?");
        try {
            if (telbeViaUdn == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, telbeViaUdn);
            }
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTelbeViaUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telbeViaUdn");
            int _columnIndexOfTimestampMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestampMillis");
            int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
            int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
            int _columnIndexOfIconId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconId");
            int _columnIndexOfScenarioType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioType");
            LongSparseArray<ArrayList<ScenarioEventMember>> _collectionMembers = new LongSparseArray<>();
            LongSparseArray<ArrayList<ScenarioEventActionMember>> _collectionActions = new LongSparseArray<>();
            // Both maps get the same key set, so every event can later find a list in each.
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndexOfId);
                if (!_collectionMembers.containsKey(_tmpKey)) {
                    _collectionMembers.put(_tmpKey, new ArrayList<>());
                }
                long _tmpKey2 = _stmt.getLong(_columnIndexOfId);
                if (!_collectionActions.containsKey(_tmpKey2)) {
                    _collectionActions.put(_tmpKey2, new ArrayList<>());
                }
            }
            _stmt.reset();
            // Members and actions are fetched with separate IN queries, one per relation table,
            // before the second pass.
            loadMemberScenarios(_connection, _collectionMembers);
            loadMemberScenarioActions(_connection, _collectionActions);
            List<ScenarioEventWithMembers> _result = new ArrayList<>();
            while (_stmt.step()) {
                // Starts as null and is set only when the column holds a value, which keeps a
                // missing icon as null and not 0.
                Integer _tmpIconId = null;
                String _tmpTelbeViaUdn = _stmt.isNull(_columnIndexOfTelbeViaUdn) ? null : _stmt.getText(_columnIndexOfTelbeViaUdn);
                long _tmpTimestampMillis = _stmt.getLong(_columnIndexOfTimestampMillis);
                String _tmpEntityId = _stmt.isNull(_columnIndexOfEntityId) ? null : _stmt.getText(_columnIndexOfEntityId);
                String _tmpFriendlyName = _stmt.isNull(_columnIndexOfFriendlyName) ? null : _stmt.getText(_columnIndexOfFriendlyName);
                if (!_stmt.isNull(_columnIndexOfIconId)) {
                    _tmpIconId = Integer.valueOf((int) _stmt.getLong(_columnIndexOfIconId));
                }
                // NULL scenarioType is passed to toScenarioType as null; what that gives back is
                // up to the converter.
                ScenarioEvent _tmpEvent = new ScenarioEvent(_stmt.getLong(_columnIndexOfId), _tmpTelbeViaUdn, _tmpTimestampMillis, _tmpEntityId, _tmpFriendlyName, _tmpIconId, this.converters.toScenarioType(_stmt.isNull(_columnIndexOfScenarioType) ? null : _stmt.getText(_columnIndexOfScenarioType)));
                long _tmpKey3 = _stmt.getLong(_columnIndexOfId);
                ArrayList<ScenarioEventMember> _tmpMembersCollection = _collectionMembers.get(_tmpKey3);
                long _tmpKey4 = _stmt.getLong(_columnIndexOfId);
                ArrayList<ScenarioEventActionMember> _tmpActionsCollection = _collectionActions.get(_tmpKey4);
                ScenarioEventWithMembers _item = new ScenarioEventWithMembers(_tmpEvent, _tmpMembersCollection, _tmpActionsCollection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Two-pass read like the other relation queries, with one action list per template event.
     */
    private List<TemplateEventWithMembers> queryTemplateEvents(String telbeViaUdn, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM EventTemplate WHERE telbeViaUdn=?");
        try {
            if (telbeViaUdn == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, telbeViaUdn);
            }
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTelbeViaUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "telbeViaUdn");
            int _columnIndexOfTimestampMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestampMillis");
            int _columnIndexOfEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entityId");
            int _columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
            LongSparseArray<ArrayList<TemplateEventActionMember>> _collectionActions = new LongSparseArray<>();
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndexOfId);
                if (!_collectionActions.containsKey(_tmpKey)) {
                    _collectionActions.put(_tmpKey, new ArrayList<>());
                }
            }
            _stmt.reset();
            // Action lists are filled between the two passes, so each TemplateEventWithMembers
            // gets its complete list.
            loadMemberTemplateActions(_connection, _collectionActions);
            List<TemplateEventWithMembers> _result = new ArrayList<>();
            while (_stmt.step()) {
                TemplateEvent _tmpEvent = new TemplateEvent(_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfTelbeViaUdn) ? null : _stmt.getText(_columnIndexOfTelbeViaUdn), _stmt.getLong(_columnIndexOfTimestampMillis), _stmt.isNull(_columnIndexOfEntityId) ? null : _stmt.getText(_columnIndexOfEntityId), _stmt.isNull(_columnIndexOfFriendlyName) ? null : _stmt.getText(_columnIndexOfFriendlyName));
                long _tmpKey2 = _stmt.getLong(_columnIndexOfId);
                ArrayList<TemplateEventActionMember> _tmpActionsCollection = _collectionActions.get(_tmpKey2);
                TemplateEventWithMembers _item = new TemplateEventWithMembers(_tmpEvent, _tmpActionsCollection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends members to the list keyed by each member's eventId; the map's keys are the event ids
     * to fetch, and its lists must already exist, since this method never creates one.
     */
    private void loadMemberOnOff(SQLiteConnection _connection, LongSparseArray<ArrayList<OnOffEventMember>> map2) {
        // With no ids, an IN () query would be malformed, so it returns before building any SQL.
        if (map2.isEmpty()) {
            return;
        }
        // Too many ids for one statement: load them in chunks
        if (map2.size() > 999) {
            // Splits the ids into chunks of at most 999 and calls back for each; for example 2,500
            // ids give chunks of 999, 999 and 502. The true flag puts the caller's own lists into
            // each chunk, so members added there land in the outer map.
            RelationUtil.recursiveFetchLongSparseArray(map2, true, _tmpInnerMap -> fetchMemberOnOffChunk(_connection, _tmpInnerMap));
            return;
        }
        // Builds one query with a placeholder per id, so the statement never holds more than 999
        // parameters.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`eventId`,`subDeviceId`,`subDeviceType`,`friendlyName`,`modelName`,`isTurnedOn`,`isConnected`,`isLockedByApi` FROM `EventMemberOnOff` WHERE `eventId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, map2.size());
        _stringBuilder.append(")");
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
        // Parameters are numbered from 1 while keys are indexed from 0; LongSparseArray keeps keys
        // sorted, so ids 40, 7 and 12 bind as 1→7, 2→12, 3→40.
        int _argIndex = 1;
        for (int _i = 0; _i < map2.size(); _i++) {
            long _item = map2.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        try {
            // Finds eventId by name so rows can be routed to their event; -1 would mean the column
            // is absent, and then nothing is loaded.
            int _columnIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "eventId");
            if (_columnIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndex);
                // Only ids in this map were queried, so the lookup finds a list; the null check
                // skips any row that does not belong.
                ArrayList<OnOffEventMember> _tmpRelation = map2.get(_tmpKey);
                if (_tmpRelation != null) {
                    // Columns are read by fixed position, 0 to 8, in the order of the SELECT list
                    // above; reordering that list without changing these indexes would put values
                    // in the wrong fields.
                    _tmpRelation.add(new OnOffEventMember(_stmt.getLong(0), _stmt.getLong(1), _stmt.isNull(2) ? null : _stmt.getText(2), deserializeDeviceClass(_stmt.getText(3)), _stmt.isNull(4) ? null : _stmt.getText(4), _stmt.isNull(5) ? null : _stmt.getText(5), ((int) _stmt.getLong(6)) != 0, _stmt.isNull(7) ? null : Boolean.valueOf(((int) _stmt.getLong(7)) != 0), ((int) _stmt.getLong(8)) != 0));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Adapts loadMemberOnOff to the callback RelationUtil expects; each chunk has at most 999 ids,
     * so the nested call takes the direct query path.
     */
    private Unit fetchMemberOnOffChunk(SQLiteConnection _connection, LongSparseArray<ArrayList<OnOffEventMember>> _tmpInnerMap) {
        loadMemberOnOff(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
    }

    /**
     * Same routine as loadMemberOnOff, for scenario members: sorted ids are bound into one IN
     * query and rows are appended to their event's list.
     */
    private void loadMemberScenarios(SQLiteConnection _connection, final LongSparseArray<ArrayList<ScenarioEventMember>> map2) {
        if (map2.isEmpty()) {
            return;
        }
        if (map2.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map2, true, _tmpInnerMap -> fetchMemberScenariosChunk(_connection, _tmpInnerMap));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        // The SELECT order fixes the positions read below: 0 id, 1 eventId, 2 entityId, 3
        // friendlyName.
        _stringBuilder.append("SELECT `id`,`eventId`,`entityId`,`friendlyName` FROM `EventMemberScenario` WHERE `eventId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, map2.size());
        _stringBuilder.append(")");
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
        int _argIndex = 1;
        for (int _i = 0; _i < map2.size(); _i++) {
            long _item = map2.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        try {
            int _columnIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "eventId");
            if (_columnIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndex);
                ArrayList<ScenarioEventMember> _tmpRelation = map2.get(_tmpKey);
                // Members of events outside this chunk are never returned by the IN query, so each
                // row that passes this check belongs to a queried event.
                if (_tmpRelation != null) {
                    long _tmpId = _stmt.getLong(0);
                    long _tmpEventId = _stmt.getLong(1);
                    String _tmpEntityId = _stmt.isNull(2) ? null : _stmt.getText(2);
                    String _tmpFriendlyName = _stmt.isNull(3) ? null : _stmt.getText(3);
                    _tmpRelation.add(new ScenarioEventMember(_tmpId, _tmpEventId, _tmpEntityId, _tmpFriendlyName));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    private Unit fetchMemberScenariosChunk(SQLiteConnection _connection, LongSparseArray<ArrayList<ScenarioEventMember>> _tmpInnerMap) {
        // Chunk callback for scenario members; returns Unit because the callback's Kotlin
        // signature requires a value.
        loadMemberScenarios(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
    }

    /**
     * Same routine again, for scenario action rows; their applyMask text goes back through
     * EnumConverters.
     */
    private void loadMemberScenarioActions(SQLiteConnection _connection, final LongSparseArray<ArrayList<ScenarioEventActionMember>> map2) {
        if (map2.isEmpty()) {
            return;
        }
        if (map2.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map2, true, _tmpInnerMap -> fetchMemberScenarioActionsChunk(_connection, _tmpInnerMap));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`eventId`,`applyMask` FROM `EventMemberScenarioAction` WHERE `eventId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, map2.size());
        _stringBuilder.append(")");
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
        int _argIndex = 1;
        for (int _i = 0; _i < map2.size(); _i++) {
            long _item = map2.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        try {
            int _columnIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "eventId");
            if (_columnIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndex);
                ArrayList<ScenarioEventActionMember> _tmpRelation = map2.get(_tmpKey);
                if (_tmpRelation != null) {
                    // A NULL applyMask is passed to toApplyMask as null, mirroring the NULL
                    // written when applyMaskName returned null.
                    _tmpRelation.add(new ScenarioEventActionMember(_stmt.getLong(0), _stmt.getLong(1), this.converters.toApplyMask(_stmt.isNull(2) ? null : _stmt.getText(2))));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    private Unit fetchMemberScenarioActionsChunk(SQLiteConnection _connection, LongSparseArray<ArrayList<ScenarioEventActionMember>> _tmpInnerMap) {
        // Chunk callback for scenario actions; the chunk's lists belong to the caller's map, so
        // nothing is copied back.
        loadMemberScenarioActions(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
    }

    /**
     * Same routine, for template action rows, which have the same three columns as scenario
     * actions but live in their own table.
     */
    private void loadMemberTemplateActions(SQLiteConnection _connection, final LongSparseArray<ArrayList<TemplateEventActionMember>> map2) {
        if (map2.isEmpty()) {
            return;
        }
        if (map2.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map2, true, _tmpInnerMap -> fetchMemberTemplateActionsChunk(_connection, _tmpInnerMap));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`eventId`,`applyMask` FROM `EventMemberTemplateAction` WHERE `eventId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, map2.size());
        _stringBuilder.append(")");
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
        int _argIndex = 1;
        for (int _i = 0; _i < map2.size(); _i++) {
            long _item = map2.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        try {
            int _columnIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "eventId");
            if (_columnIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                long _tmpKey = _stmt.getLong(_columnIndex);
                ArrayList<TemplateEventActionMember> _tmpRelation = map2.get(_tmpKey);
                if (_tmpRelation != null) {
                    // Positions 0, 1 and 2 are id, eventId and applyMask, in the order of the
                    // SELECT list; the mask text is parsed the same way as for scenario actions.
                    _tmpRelation.add(new TemplateEventActionMember(_stmt.getLong(0), _stmt.getLong(1), this.converters.toApplyMask(_stmt.isNull(2) ? null : _stmt.getText(2))));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    private Unit fetchMemberTemplateActionsChunk(SQLiteConnection _connection, LongSparseArray<ArrayList<TemplateEventActionMember>> _tmpInnerMap) {
        // Chunk callback for template actions; each call handles at most 999 ids through the
        // direct query path.
        loadMemberTemplateActions(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
    }

}
