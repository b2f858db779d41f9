package de.zalriza.android.smarthome.database;

import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.dashboard.db.ActionRepository;
import app.dashboard.db.DashboardDeviceItemDaoImpl;
import app.dashboard.db.DashboardRoutineItemDaoImpl;
import app.dashboard.db.DashboardScenarioItemDaoImpl;
import app.dashboard.db.DashboardTemplateItemDaoImpl;
import app.dashboard.db.GroupRepository;
import dashboard.GroupRepositoryImpl;
import app.dashboard.db.RoutineRepository;
import app.dashboard.db.ScenarioRepository;
import app.dashboard.db.TemplateRepository;

import app.geofence.dao.GeofenceDaoImpl;
import app.geofence.dao.GeofenceRepository;
import app.geofence.dao.RoutineGeofenceActionDaoImpl;
import app.geofence.dao.RoutineGeofenceActions;
import app.geofence.dao.ScenarioGeofenceActionDaoImpl;
import app.geofence.dao.ScenarioGeofenceActions;

import app.data.db.BoxRepository;
import app.data.db.ColorDefaultDaoImpl;
import app.data.db.ConfigOverviewRepository;
import app.data.db.ConfigRepository;
import app.data.db.ConfigUnitRepository;
import app.data.db.DeviceUnitRepository;
import app.data.db.IconUnitRepository;
import app.data.db.ListUnitRepository;
import app.data.db.LiveUnitRepository;
import app.data.db.OverviewListRepository;
import app.data.db.OverviewOnlyRepository;
import app.data.db.PowerMeterDaoImpl;
import app.data.db.SimpleUnitRepository;
import app.data.db.SmartMeterDaoImpl;
import app.data.db.TypedUnitRepository;
import app.data.db.UnitButtonDaoImpl;
import app.data.db.UnitColorDao;
import app.data.db.UnitHumidityDaoImpl;
import app.data.db.UnitLevelDaoImpl;
import app.data.db.UnitMotorBlindDaoImpl;
import app.data.db.UnitOnOffDao_Impl;
import app.data.db.UnitOverviewRepository;
import app.data.db.UnitSwitchDaoImpl;
import app.data.db.UnitTemperatureDaoImpl;

import app.data.dao.AppWidgetDaoImpl;
import app.data.dao.ItemDao;

import app.db.BoxDao;
import app.db.DashboardDao;
import app.db.DashboardDao_Impl;
import app.db.DeviceDao;
import app.db.DeviceDaoImpl;
import app.db.TelbeViaDao_Impl;
import app.db.GroupDao;
import app.db.GroupDaoImpl;
import app.db.LocalConfigurationDao_Impl;
import app.db.RoutineDao;
import app.db.RoutineDao_Impl;
import app.db.ScenarioDao;
import app.db.SubDeviceDao2;
import app.db.SubDeviceGroupDao;
import app.db.TemplateUnitDao;

import de.zalriza.android.smarthome.database.dao.events.EventDao;
import de.zalriza.android.smarthome.database.dao.events.EventDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation that builds each DAO lazily, once per database instance, and
 * registers every observed table with the invalidation tracker. Every getter follows the same
 * double-checked pattern, so a new DAO needs a volatile field and a getter shaped like the others.
 */
public final class Database_Impl extends Database {
  /**
   * Each DAO field is volatile so that a thread reading it outside the lock sees a fully
   * constructed object, not just a published reference. Without volatile, the unlocked null check
   * in the getters could hand out a partly initialised DAO.
   */
  private volatile ActionRepository _commonDashboardDeviceItem;

  private volatile GroupRepository _groupDashboardGroupItem;

  private volatile TemplateRepository _commonDashboardTemplateItem;

  private volatile RoutineRepository _commonDashboardRoutineItem;

  private volatile ScenarioRepository _commonDashboardScenarioItem;

  private volatile DashboardDao _commonDashboardDao;

  private volatile ScenarioDao _settings;

  private volatile ItemDao _appWidgetDao;

  private volatile GeofenceRepository _geofenceDao;

  private volatile RoutineGeofenceActions _counterRoutineGeofence;

  private volatile ScenarioGeofenceActions _counterScenarioGeofence;

  private volatile EventDao _eventsDao;

  private volatile LiveUnitRepository _unitUnitOverview;

  private volatile SimpleUnitRepository _unitUnitOverview2;

  private volatile DeviceUnitRepository _unitUnitOverview3;

  private volatile ConfigRepository _unitUnitOverview4;

  private volatile OverviewListRepository _unitUnitOverview5;

  private volatile TypedUnitRepository _unitUnitOverview6;

  private volatile ConfigUnitRepository _unitUnitOverview7;

  private volatile IconUnitRepository _unitConfigUnit;

  private volatile ListUnitRepository _unitUnitOverview8;

  private volatile ConfigOverviewRepository _unitUnitOverview9;

  private volatile OverviewOnlyRepository _unitUnitOverview10;

  private volatile UnitOverviewRepository _unitUnitOverview11;

  private volatile BoxDao _telbeViaDao;

  private volatile DeviceDao _deviceDao;

  private volatile SubDeviceGroupDao _subDeviceDao;

  private volatile GroupDao _groupDao;

  private volatile TemplateUnitDao _templateDao;

  private volatile RoutineDao _routineDao;

  private volatile BoxRepository _eventColorDao;

  @Override
  public ItemDao getSceneDao() {
    // This first check runs without the lock, so once the DAO exists, later calls cost only one
    // volatile read.
    if (_appWidgetDao != null) {
      return _appWidgetDao;
    } else {
      // Locking on the database instance means that only one thread can create the DAO. All
      // getters share this lock, so the first calls to different getters also wait on each other.
      synchronized(this) {
        // The null check is repeated inside the lock because another thread may have created the
        // DAO while this one was waiting. Without this check, two instances could be built and one
        // of them handed out and then replaced.
        if(_appWidgetDao == null) {
          _appWidgetDao = new AppWidgetDaoImpl(this);
        }
        // The return stays inside the lock so that it returns the value this thread just saw.
        // Every later call gets this same instance.
        return _appWidgetDao;
      }
    }
  }

  @Override
  public LiveUnitRepository getUnitOverviewDao() {
    if (_unitUnitOverview != null) {
      return _unitUnitOverview;
    } else {
      synchronized(this) {
        if(_unitUnitOverview == null) {
          // The declared type is LiveUnitRepository, so callers only see that interface and not
          // the concrete class created here.
          _unitUnitOverview = new UnitButtonDaoImpl(this);
        }
        return _unitUnitOverview;
      }
    }
  }

  @Override
  public IconUnitRepository getUnitConfigDao() {
    if (_unitConfigUnit != null) {
      return _unitConfigUnit;
    } else {
      synchronized(this) {
        if(_unitConfigUnit == null) {
          // This getter, like the others, creates at most one instance per database object. A
          // second database object gets its own DAO instances.
          _unitConfigUnit = new UnitColorDao(this);
        }
        return _unitConfigUnit;
      }
    }
  }

  @Override
  public BoxRepository getEventDao() {
    if (_eventColorDao != null) {
      return _eventColorDao;
    } else {
      synchronized(this) {
        if(_eventColorDao == null) {
          _eventColorDao = new ColorDefaultDaoImpl(this);
        }
        return _eventColorDao;
      }
    }
  }

  @Override
  public DashboardDao getCommonDao() {
    if (_commonDashboardDao != null) {
      return _commonDashboardDao;
    } else {
      synchronized(this) {
        if(_commonDashboardDao == null) {
          _commonDashboardDao = new DashboardDao_Impl(this);
        }
        return _commonDashboardDao;
      }
    }
  }

  @Override
  public ActionRepository getRuleDao() {
    if (_commonDashboardDeviceItem != null) {
      return _commonDashboardDeviceItem;
    } else {
      synchronized(this) {
        if(_commonDashboardDeviceItem == null) {
          _commonDashboardDeviceItem = new DashboardDeviceItemDaoImpl(this);
        }
        return _commonDashboardDeviceItem;
      }
    }
  }

  @Override
  public GroupRepository getScheduleDao() {
    if (_groupDashboardGroupItem != null) {
      return _groupDashboardGroupItem;
    } else {
      synchronized(this) {
        if(_groupDashboardGroupItem == null) {
          _groupDashboardGroupItem = new GroupRepositoryImpl(this);
        }
        return _groupDashboardGroupItem;
      }
    }
  }

  @Override
  public RoutineRepository getTriggerDao() {
    if (_commonDashboardRoutineItem != null) {
      return _commonDashboardRoutineItem;
    } else {
      synchronized(this) {
        if(_commonDashboardRoutineItem == null) {
          _commonDashboardRoutineItem = new DashboardRoutineItemDaoImpl(this);
        }
        return _commonDashboardRoutineItem;
      }
    }
  }

  @Override
  public ScenarioRepository getActionDao() {
    if (_commonDashboardScenarioItem != null) {
      return _commonDashboardScenarioItem;
    } else {
      synchronized(this) {
        if(_commonDashboardScenarioItem == null) {
          _commonDashboardScenarioItem = new DashboardScenarioItemDaoImpl(this);
        }
        return _commonDashboardScenarioItem;
      }
    }
  }

  @Override
  public TemplateRepository getNotificationDao() {
    if (_commonDashboardTemplateItem != null) {
      return _commonDashboardTemplateItem;
    } else {
      synchronized(this) {
        if(_commonDashboardTemplateItem == null) {
          _commonDashboardTemplateItem = new DashboardTemplateItemDaoImpl(this);
        }
        return _commonDashboardTemplateItem;
      }
    }
  }

  @Override
  public DeviceDao getLogDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public EventDao getEventsDao() {
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new EventDaoImpl(this);
        }
        return _eventsDao;
      }
    }
  }

  @Override
  public BoxDao getFirmwareDao() {
    if (_telbeViaDao != null) {
      return _telbeViaDao;
    } else {
      synchronized(this) {
        if(_telbeViaDao == null) {
          _telbeViaDao = new TelbeViaDao_Impl(this);
        }
        return _telbeViaDao;
      }
    }
  }

  @Override
  public GeofenceRepository getMeasurementDao() {
    if (_geofenceDao != null) {
      return _geofenceDao;
    } else {
      synchronized(this) {
        if(_geofenceDao == null) {
          _geofenceDao = new GeofenceDaoImpl(this);
        }
        return _geofenceDao;
      }
    }
  }

  /**
   * Room calls this once while setting up the database. The tracker it returns is the one all
   * observable queries use.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No entity uses a full-text shadow table, so this map stays empty. It needs an entry only if
    // an FTS table is added.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared. A view would need an entry mapping it to the tables it
    // reads, so that changes to those tables invalidate queries on the view.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names listed here are the only ones the tracker watches. A query that reads a
    // table missing from this list will not be re-run when that table changes. The names must
    // match the entity table names exactly, including case.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TelbeVia","Device","SubDevice","Group","Template","TemplateDeviceJoin","TemplateGroupJoin","TemplateSubDeviceJoin","TemplateSubTemplateJoin","TemplateRoutineJoin","TemplateAction","Routine","UnitButton","UnitAlert","UnitThermostat","UnitTemperature","UnitSwitch","UnitPowerMeter","UnitLevel","UnitColor","ColorDefault","UnitColorModeSupport","ColorTemperatureDefault","UnitOnOff","Dashboard","DashboardDeviceItem","DashboardTemplateItem","DashboardRoutineItem","DashboardGroupItem","DashboardScenarioItem","LocalConfiguration","UnitMotorBlind","UnitHumidity","AppWidget","Geofence","TemplateGeofenceAction","RoutineGeofenceAction","ScenarioGeofenceAction","UnitThermostatOffsetSubDeviceJoin","UnitThermostatWindowOpenAvailableSubDeviceJoin","UnitThermostatWindowOpenSelectedSubDeviceJoin","UnitThermostatHolidayPeriods","UnitTimer","UnitTimerWeekly","EventOnOff","EventBattery","EventCustomNotification","EventMemberOnOff","EventTemplate","EventMemberTemplateAction","EventScenario","EventMemberScenario","EventMemberScenarioAction","UnitTimerDaily","UnitSmartMeter","UnitSmartMeterState","UnitTimerOnce","UnitTimerCountdown","UnitTimerRhythmic","UnitTimerRandom");
  }

  @Override
  public GroupDao getProfileDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public OverviewOnlyRepository getTagDao() {
    if (_unitUnitOverview10 != null) {
      return _unitUnitOverview10;
    } else {
      synchronized(this) {
        if(_unitUnitOverview10 == null) {
          _unitUnitOverview10 = new UnitOnOffDao_Impl(this);
        }
        return _unitUnitOverview10;
      }
    }
  }

  @Override
  public ConfigUnitRepository getRoomDao() {
    if (_unitUnitOverview7 != null) {
      return _unitUnitOverview7;
    } else {
      synchronized(this) {
        if(_unitUnitOverview7 == null) {
          _unitUnitOverview7 = new UnitLevelDaoImpl(this);
        }
        return _unitUnitOverview7;
      }
    }
  }

  @Override
  public ConfigOverviewRepository getConfigOverviewDao() {
    if (_unitUnitOverview9 != null) {
      return _unitUnitOverview9;
    } else {
      synchronized(this) {
        if(_unitUnitOverview9 == null) {
          _unitUnitOverview9 = new UnitMotorBlindDaoImpl(this);
        }
        return _unitUnitOverview9;
      }
    }
  }

  @Override
  public ListUnitRepository getListUnitDao() {
    if (_unitUnitOverview8 != null) {
      return _unitUnitOverview8;
    } else {
      synchronized(this) {
        if(_unitUnitOverview8 == null) {
          _unitUnitOverview8 = new UnitHumidityDaoImpl(this);
        }
        return _unitUnitOverview8;
      }
    }
  }

  @Override
  public ScenarioDao getSettingsDao() {
    if (_settings != null) {
      return _settings;
    } else {
      synchronized(this) {
        if(_settings == null) {
          _settings = new LocalConfigurationDao_Impl(this);
        }
        return _settings;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room adds these automatic migrations to any migrations given at build time and picks a path
    // by start and end version. The order in this list therefore does not decide the order of
    // steps. Version pairs that are not listed here, such as 23 to 24 or 31 to 33, get no
    // automatic step. Opening a database at such a version needs another migration path to reach
    // the current schema.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each step moves the schema up by exactly one version, for example from 21 to 22.
    _autoMigrations.add(new Migration21To22());
    _autoMigrations.add(new Migration22To23());
    _autoMigrations.add(new Migration24To25());
    _autoMigrations.add(new Migration26To27());
    _autoMigrations.add(new Migration27To28());
    _autoMigrations.add(new Migration29To30());
    _autoMigrations.add(new Migration30To31());
    _autoMigrations.add(new Migration33To34());
    _autoMigrations.add(new Migration34To35());
    _autoMigrations.add(new Migration35To36());
    _autoMigrations.add(new Migration38To39());
    _autoMigrations.add(new Migration40To41());
    _autoMigrations.add(new Migration41To42());
    _autoMigrations.add(new Migration42To43());
    _autoMigrations.add(new Migration43To44());
    _autoMigrations.add(new Migration48To49());
    _autoMigrations.add(new Migration50To51());
    _autoMigrations.add(new Migration52To53());
    _autoMigrations.add(new Migration53To54());
    _autoMigrations.add(new Migration54To55());
    _autoMigrations.add(new Migration55To56());
    _autoMigrations.add(new Migration56To57());
    _autoMigrations.add(new Migration57To58());
    _autoMigrations.add(new Migration58To59());
    _autoMigrations.add(new Migration59To60());
    _autoMigrations.add(new Migration60To61());
    // A new list is built on every call, so callers may change it without affecting later calls.
    return _autoMigrations;
  }

  @Override
  public TypedUnitRepository getStateDao() {
    if (_unitUnitOverview6 != null) {
      return _unitUnitOverview6;
    } else {
      synchronized(this) {
        if(_unitUnitOverview6 == null) {
          _unitUnitOverview6 = new PowerMeterDaoImpl(this);
        }
        return _unitUnitOverview6;
      }
    }
  }

  @Override
  public RoutineDao getHistoryDao() {
    if (_routineDao != null) {
      return _routineDao;
    } else {
      synchronized(this) {
        if(_routineDao == null) {
          _routineDao = new RoutineDao_Impl(this);
        }
        return _routineDao;
      }
    }
  }

  @Override
  public RoutineGeofenceActions getCounterDao() {
    if (_counterRoutineGeofence != null) {
      return _counterRoutineGeofence;
    } else {
      synchronized(this) {
        if(_counterRoutineGeofence == null) {
          _counterRoutineGeofence = new RoutineGeofenceActionDaoImpl(this);
        }
        return _counterRoutineGeofence;
      }
    }
  }

  @Override
  public ScenarioGeofenceActions getUnitDao() {
    if (_counterScenarioGeofence != null) {
      return _counterScenarioGeofence;
    } else {
      synchronized(this) {
        if(_counterScenarioGeofence == null) {
          _counterScenarioGeofence = new ScenarioGeofenceActionDaoImpl(this);
        }
        return _counterScenarioGeofence;
      }
    }
  }

  @Override
  public UnitOverviewRepository getDeviceConfigDao() {
    if (_unitUnitOverview11 != null) {
      return _unitUnitOverview11;
    } else {
      synchronized(this) {
        if(_unitUnitOverview11 == null) {
          _unitUnitOverview11 = new SmartMeterDaoImpl(this);
        }
        return _unitUnitOverview11;
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // None of the automatic migrations needs a spec class, so the set is empty. Room therefore
    // expects no entries in the spec map it passes to getAutoMigrations. If a migration that
    // renames or deletes columns or tables is added, its spec class must be listed here.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Returning an empty set tells Room that no spec instance has to be registered on the builder.
    return _autoMigrationSpecsSet;
  }

  @Override
  public SubDeviceGroupDao getReadingDao() {
    if (_subDeviceDao != null) {
      return _subDeviceDao;
    } else {
      synchronized(this) {
        if(_subDeviceDao == null) {
          _subDeviceDao = new SubDeviceDao2(this);
        }
        return _subDeviceDao;
      }
    }
  }

  @Override
  public OverviewListRepository getMetaDao() {
    if (_unitUnitOverview5 != null) {
      return _unitUnitOverview5;
    } else {
      synchronized(this) {
        if(_unitUnitOverview5 == null) {
          _unitUnitOverview5 = new UnitSwitchDaoImpl(this);
        }
        return _unitUnitOverview5;
      }
    }
  }

  @Override
  public ConfigRepository getConfigDao() {
    if (_unitUnitOverview4 != null) {
      return _unitUnitOverview4;
    } else {
      synchronized(this) {
        if(_unitUnitOverview4 == null) {
          _unitUnitOverview4 = new UnitTemperatureDaoImpl(this);
        }
        return _unitUnitOverview4;
      }
    }
  }
}
