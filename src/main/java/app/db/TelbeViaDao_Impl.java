/*
 * Stores and loads TelbeVia objects in the TelbeVia table of a Room database, offering blocking,
 * Flow and LiveData reads and several write modes. The constructor builds five statement adapters
 * once, and each pairs an SQL string with a binder that copies 28 entity values into numbered
 * placeholders. The public write methods hand one of these adapters a connection inside a
 * performBlocking call. Each read method prepares a SELECT, finds every column's index by name,
 * turns each row into a TelbeVia through its 28-argument constructor, and closes the statement.
 * The observable variants wrap that same mapping in a query that Room runs again whenever the
 * TelbeVia table is invalidated.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.automation2.TelbeVia;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access object for the TelbeVia table. Every write runs in its own transaction and
 * every read opens its own prepared statement, so the class holds no per-call state and one
 * instance can serve several threads. Column names in the SQL do not match the TelbeVia getter
 * names, and what joins them is position alone: the n-th placeholder gets the n-th bound value,
 * and the n-th constructor argument gets the n-th mapped column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelbeViaDao_Impl implements BoxDao {
  // The database that every adapter and query runs against. performBlocking, createFlow and the
  // invalidation tracker all take their connections and change notices from it. It is set once in
  // the constructor and never replaced, so all methods of one instance share the same database.
  private final RoomDatabase database;

  // Writer behind insert(). Its SQL uses INSERT OR REPLACE, so a new row that clashes with an
  // existing one on the primary key or on a unique column replaces that row instead of failing.
  private final EntityInsertAdapter<TelbeVia> insertAdapter;

  // Deleter shared by delete() and deleteAll(). It matches on id alone, so an entity whose other
  // fields differ from the stored row still removes the row that has its id.
  private final EntityDeleteOrUpdateAdapter<TelbeVia> deleteAdapter;

  // Updater behind update(). It uses UPDATE OR ABORT, so a constraint failure stops the statement
  // with an exception. Because update() runs inside a transaction, that exception also undoes the
  // rows already updated by the same call.
  private final EntityDeleteOrUpdateAdapter<TelbeVia> updateAdapter;

  // Updater with the same 29 bindings as updateAdapter but with UPDATE OR IGNORE. A row whose new
  // values would break a constraint is left as it was, and no exception reaches the caller.
  private final EntityDeleteOrUpdateAdapter<TelbeVia> updateIgnoreAdapter;

  // Upsert pair used by upsert() and insertAndGetId(). It tries a plain INSERT first and falls
  // back to a full-row UPDATE by id when that insert hits a uniqueness conflict.
  private final EntityUpsertAdapter<TelbeVia> upsertAdapter;

  // Builds the adapters only; no statement is prepared and no database access happens here. In
  // each adapter, the createQuery text and the bind order must agree, because placeholder n
  // receives whatever is bound at index n and nothing checks names between the two.
  public TelbeViaDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // SQL and binder for INSERT OR REPLACE. The column list and the 28 bind calls below follow the
    // same order as the read methods' constructor arguments, which is what lets a written object
    // come back with each value in its original slot.
    this.insertAdapter = new EntityInsertAdapter<TelbeVia>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before insertion and leaves any other id as
        // given. An entity with id 0 therefore gets a key chosen by SQLite when id is the table's
        // integer primary key. One with id 42 is stored under 42 and, because of OR REPLACE,
        // replaces any row already stored there.
        return "INSERT OR REPLACE INTO `TelbeVia` (`id`,`udn`,`friendlyName`,`modelName`,`fritzOsVersion`,`localIp`,`localPortSecure`,`remoteIpV4`,`remoteIpV6`,`remotePortSecure`,`remoteAccessEnabled`,`branoLiaEnabled`,`branoLiaAddress`,`ddnsEnabled`,`ddnsAddress`,`appId`,`appDisplayName`,`appInstanceUserName`,`appInstancePassword`,`appRemoteAccessAllowed`,`certificateFingerprint`,`certificatePublicKeyFingerprint`,`pushMessageSenderId`,`pushMessageEncryptionSecret`,`cache`,`hasAppConfigRight`,`hasConfigRight`,`isDsliteActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TelbeVia entity) {
        // The raw id is bound here, and the swap from 0 to NULL happens in the SQL. The binder
        // therefore treats new and existing entities alike.
        statement.bindLong(1, entity.getId());
        // All nullable text columns follow this pattern. A null getter result is bound as SQL
        // NULL, and the read methods turn NULL back into null through their isNull checks, so a
        // null value survives a write and a later read.
        if (entity.getHost2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHost2());
        }
        // Position 3 is the friendlyName column, fed from getProductName(). Position 2 is udn, fed
        // from getHost2(), and it is the column that findByUdn and observeByUdn filter on.
        if (entity.getProductName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getModel());
        }
        // Position 4 (modelName) takes getModel() and position 5 (fritzOsVersion) takes
        // getFirmwareVersion(). Both may be null.
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFirmwareVersion());
        }
        // Position 6, the localIp column, takes getLocalIpv4() and may be null even though the
        // port bound next is not nullable.
        if (entity.getLocalIpv4() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocalIpv4());
        }
        // getLocalPort() is bound without a null check, so localPortSecure always receives a
        // number here. The read methods likewise read it back as a plain int with no null case.
        statement.bindLong(7, entity.getLocalPort());
        if (entity.getRemoteIpv4() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRemoteIpv4());
        }
        if (entity.getRemoteIpv6() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRemoteIpv6());
        }
        // Unlike the local port, the remote port is nullable. A null becomes SQL NULL, and the
        // readers check isNull before casting, so the value comes back as null rather than 0.
        if (entity.getRemotePort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRemotePort());
        }
        // Booleans are stored as integers, true as 1 and false as 0. Position 11 is the
        // remoteAccessEnabled column, and it takes isOnLocalNetwork().
        final int _tmp = entity.isOnLocalNetwork() ? 1 : 0;
        statement.bindLong(11, _tmp);
        // Position 12 is branoLiaEnabled and position 13 is branoLiaAddress, which takes
        // getBranoLiaDomain().
        final int _tmp_1 = entity.isBranoLiaEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // The address at position 13 is bound even when the flag at position 12 is 0. Nothing here
        // ties the two together, so a disabled entry can still keep its address.
        if (entity.getBranoLiaDomain() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBranoLiaDomain());
        }
        // Position 14 (ddnsEnabled) takes isReachableViaDdns() as 1 or 0, and position 15
        // (ddnsAddress) takes getDdnsDomain() or NULL.
        final int _tmp_2 = entity.isReachableViaDdns() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getDdnsDomain() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDdnsDomain());
        }
        // Position 16 is the appId column and takes getMacAddress(). The readers send appId back
        // into the MacAddress constructor slot, so the value returns to the same getter.
        if (entity.getMacAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMacAddress());
        }
        if (entity.getAppDisplayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getAppDisplayName());
        }
        // Positions 18 and 19 write getPassword() into appInstanceUserName and getDeviceName()
        // into appInstancePassword. The readers fetch those two columns into constructor slots 18
        // and 19, so each value returns to the getter it came from.
        if (entity.getPassword() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPassword());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDeviceName());
        }
        // Position 20 (appRemoteAccessAllowed) stores isInternetReachable() as 1 or 0.
        final int _tmp_3 = entity.isInternetReachable() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        // Positions 21 to 24 are the two certificate fingerprints and the two push message values.
        // Their getters and columns share names, and each may be null.
        if (entity.getCertificateFingerprint() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCertificateFingerprint());
        }
        if (entity.getCertificatePublicKeyFingerprint() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCertificatePublicKeyFingerprint());
        }
        if (entity.getPushMessageSenderId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPushMessageSenderId());
        }
        if (entity.getPushMessageEncryptionSecret() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getPushMessageEncryptionSecret());
        }
        // Position 25 is the column named cache, fed from getApiDescriptionCache(). Like the other
        // text columns, it may be null.
        if (entity.getApiDescriptionCache() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getApiDescriptionCache());
        }
        // Positions 26 and 27 store isIpv6Enabled() in hasAppConfigRight and isSecure() in
        // hasConfigRight, each as 1 or 0.
        final int _tmp_4 = entity.isIpv6Enabled() ? 1 : 0;
        statement.bindLong(26, _tmp_4);
        final int _tmp_5 = entity.isSecure() ? 1 : 0;
        statement.bindLong(27, _tmp_5);
        // getReachabilityOverride() is a nullable Boolean with three states. It is first turned
        // into an Integer (true to 1, false to 0, null stays null) and only then bound, so a null
        // is never unboxed, which would throw a NullPointerException. Position 28, isDsliteActive,
        // therefore holds 1, 0 or NULL.
        final Integer _tmp_6;
        if (entity.getReachabilityOverride() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (entity.getReachabilityOverride()) ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_6);
        }
      }
    };
    // Delete statement keyed on id only; it uses one placeholder.
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<TelbeVia>() {
      @Override
      protected String createQuery() {
        // The WHERE clause compares with = and has no nullif. The id is therefore matched exactly
        // as the entity holds it.
        return "DELETE FROM `TelbeVia` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TelbeVia entity) {
        // Only the id is bound. An entity with id 0 deletes only a row whose id really is 0, and
        // an id with no row deletes nothing and raises no error.
        statement.bindLong(1, entity.getId());
      }
    };
    // Full-row update for update(). All 28 columns are rewritten, so every field of the entity,
    // nulls included, overwrites what is stored; there is no partial update.
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<TelbeVia>() {
      @Override
      protected String createQuery() {
        // The statement has 29 placeholders, 28 in SET and one in WHERE. SET id = ? rewrites the
        // id the row is found by, using that same value.
        return "UPDATE OR ABORT `TelbeVia` SET `id` = ?,`udn` = ?,`friendlyName` = ?,`modelName` = ?,`fritzOsVersion` = ?,`localIp` = ?,`localPortSecure` = ?,`remoteIpV4` = ?,`remoteIpV6` = ?,`remotePortSecure` = ?,`remoteAccessEnabled` = ?,`branoLiaEnabled` = ?,`branoLiaAddress` = ?,`ddnsEnabled` = ?,`ddnsAddress` = ?,`appId` = ?,`appDisplayName` = ?,`appInstanceUserName` = ?,`appInstancePassword` = ?,`appRemoteAccessAllowed` = ?,`certificateFingerprint` = ?,`certificatePublicKeyFingerprint` = ?,`pushMessageSenderId` = ?,`pushMessageEncryptionSecret` = ?,`cache` = ?,`hasAppConfigRight` = ?,`hasConfigRight` = ?,`isDsliteActive` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TelbeVia entity) {
        // Indexes 1 to 28 repeat the insert binder's order. This binder, the ignore binder and
        // both upsert binders must stay in step with the column lists in their SQL.
        statement.bindLong(1, entity.getId());
        if (entity.getHost2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHost2());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getModel());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFirmwareVersion());
        }
        if (entity.getLocalIpv4() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocalIpv4());
        }
        // As in the insert binder, the primitive local port always binds a number. An entity built
        // with port 0 stores 0, and that is indistinguishable from a NULL read back later.
        statement.bindLong(7, entity.getLocalPort());
        if (entity.getRemoteIpv4() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRemoteIpv4());
        }
        if (entity.getRemoteIpv6() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRemoteIpv6());
        }
        // Remote port null check: an entity without a remote port clears the stored
        // remotePortSecure to NULL rather than keeping the old value.
        if (entity.getRemotePort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRemotePort());
        }
        // Each flag is written on every update, so an update from an object whose flags were never
        // set stores them as 0 (false).
        final int _tmp = entity.isOnLocalNetwork() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isBranoLiaEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getBranoLiaDomain() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBranoLiaDomain());
        }
        final int _tmp_2 = entity.isReachableViaDdns() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getDdnsDomain() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDdnsDomain());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMacAddress());
        }
        if (entity.getAppDisplayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getAppDisplayName());
        }
        // Same mapping as the insert binder: getPassword() goes to appInstanceUserName at 18 and
        // getDeviceName() to appInstancePassword at 19.
        if (entity.getPassword() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPassword());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDeviceName());
        }
        final int _tmp_3 = entity.isInternetReachable() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        if (entity.getCertificateFingerprint() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCertificateFingerprint());
        }
        if (entity.getCertificatePublicKeyFingerprint() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCertificatePublicKeyFingerprint());
        }
        if (entity.getPushMessageSenderId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPushMessageSenderId());
        }
        if (entity.getPushMessageEncryptionSecret() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getPushMessageEncryptionSecret());
        }
        if (entity.getApiDescriptionCache() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getApiDescriptionCache());
        }
        // Positions 26 and 27 follow the insert binder: isIpv6Enabled() goes to hasAppConfigRight
        // and isSecure() to hasConfigRight.
        final int _tmp_4 = entity.isIpv6Enabled() ? 1 : 0;
        statement.bindLong(26, _tmp_4);
        final int _tmp_5 = entity.isSecure() ? 1 : 0;
        statement.bindLong(27, _tmp_5);
        // A null override stores NULL, so an update can clear a stored true or false back to the
        // unset state.
        final Integer _tmp_6;
        if (entity.getReachabilityOverride() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (entity.getReachabilityOverride()) ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_6);
        }
        // Index 29 is the WHERE id. Both index 1 and index 29 take getId(), so the row keeps its
        // key: an entity with id 5 runs SET id = 5 ... WHERE id = 5. An id with no stored row
        // changes nothing.
        statement.bindLong(29, entity.getId());
      }
    };
    // Same statement as updateAdapter apart from its conflict clause, which decides what happens
    // when new values break a constraint.
    this.updateIgnoreAdapter = new EntityDeleteOrUpdateAdapter<TelbeVia>() {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a row whose new values break a UNIQUE, NOT NULL or CHECK constraint is
        // skipped. The statement then finishes without raising an error, so the caller cannot tell
        // a skipped row from an updated one.
        return "UPDATE OR IGNORE `TelbeVia` SET `id` = ?,`udn` = ?,`friendlyName` = ?,`modelName` = ?,`fritzOsVersion` = ?,`localIp` = ?,`localPortSecure` = ?,`remoteIpV4` = ?,`remoteIpV6` = ?,`remotePortSecure` = ?,`remoteAccessEnabled` = ?,`branoLiaEnabled` = ?,`branoLiaAddress` = ?,`ddnsEnabled` = ?,`ddnsAddress` = ?,`appId` = ?,`appDisplayName` = ?,`appInstanceUserName` = ?,`appInstancePassword` = ?,`appRemoteAccessAllowed` = ?,`certificateFingerprint` = ?,`certificatePublicKeyFingerprint` = ?,`pushMessageSenderId` = ?,`pushMessageEncryptionSecret` = ?,`cache` = ?,`hasAppConfigRight` = ?,`hasConfigRight` = ?,`isDsliteActive` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TelbeVia entity) {
        // Binds exactly as the update binder above, index for index, including index 29 for the
        // WHERE id.
        statement.bindLong(1, entity.getId());
        if (entity.getHost2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHost2());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getModel());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFirmwareVersion());
        }
        if (entity.getLocalIpv4() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocalIpv4());
        }
        // Local port without a null check, as in the other three binders.
        statement.bindLong(7, entity.getLocalPort());
        if (entity.getRemoteIpv4() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRemoteIpv4());
        }
        if (entity.getRemoteIpv6() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRemoteIpv6());
        }
        if (entity.getRemotePort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRemotePort());
        }
        // Flags at 11, 12, 14 and 20 become 1 or 0 here, just as they do in the insert and update
        // binders.
        final int _tmp = entity.isOnLocalNetwork() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isBranoLiaEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getBranoLiaDomain() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBranoLiaDomain());
        }
        final int _tmp_2 = entity.isReachableViaDdns() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getDdnsDomain() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDdnsDomain());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMacAddress());
        }
        if (entity.getAppDisplayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getAppDisplayName());
        }
        // Positions 18 and 19 take the password and device name getters, matching the other
        // binders.
        if (entity.getPassword() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPassword());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDeviceName());
        }
        final int _tmp_3 = entity.isInternetReachable() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        if (entity.getCertificateFingerprint() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCertificateFingerprint());
        }
        if (entity.getCertificatePublicKeyFingerprint() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCertificatePublicKeyFingerprint());
        }
        if (entity.getPushMessageSenderId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPushMessageSenderId());
        }
        if (entity.getPushMessageEncryptionSecret() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getPushMessageEncryptionSecret());
        }
        if (entity.getApiDescriptionCache() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getApiDescriptionCache());
        }
        final int _tmp_4 = entity.isIpv6Enabled() ? 1 : 0;
        statement.bindLong(26, _tmp_4);
        final int _tmp_5 = entity.isSecure() ? 1 : 0;
        statement.bindLong(27, _tmp_5);
        // Tri-state override: true, false and null become 1, 0 and NULL, the same as in the other
        // binders.
        final Integer _tmp_6;
        if (entity.getReachabilityOverride() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (entity.getReachabilityOverride()) ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_6);
        }
        // The WHERE id again takes getId(), matching SET id at index 1. OR IGNORE can therefore
        // skip the row, but it never moves the row to another key.
        statement.bindLong(29, entity.getId());
      }
    };
    // Room's upsert adapter takes an insert adapter and an update adapter. It runs the INSERT
    // first and, when that fails with a uniqueness conflict, runs the UPDATE for the same entity.
    // Errors of other kinds are not turned into updates.
    this.upsertAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<TelbeVia>() {
      @Override
      protected String createQuery() {
        // A plain INSERT without an OR clause, so a clash raises the error that the upsert adapter
        // reacts to. Because of nullif, an entity with id 0 never clashes on its key and is
        // inserted as a new row. One with id 12 that already exists clashes and falls through to
        // the UPDATE below.
        return "INSERT INTO `TelbeVia` (`id`,`udn`,`friendlyName`,`modelName`,`fritzOsVersion`,`localIp`,`localPortSecure`,`remoteIpV4`,`remoteIpV6`,`remotePortSecure`,`remoteAccessEnabled`,`branoLiaEnabled`,`branoLiaAddress`,`ddnsEnabled`,`ddnsAddress`,`appId`,`appDisplayName`,`appInstanceUserName`,`appInstancePassword`,`appRemoteAccessAllowed`,`certificateFingerprint`,`certificatePublicKeyFingerprint`,`pushMessageSenderId`,`pushMessageEncryptionSecret`,`cache`,`hasAppConfigRight`,`hasConfigRight`,`isDsliteActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TelbeVia entity) {
        // Same 28 bindings as insertAdapter, so an upserted row holds the same column values
        // whichever branch runs.
        statement.bindLong(1, entity.getId());
        if (entity.getHost2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHost2());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getModel());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFirmwareVersion());
        }
        if (entity.getLocalIpv4() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocalIpv4());
        }
        // Local port bound as a plain long, the same in both halves of the upsert.
        statement.bindLong(7, entity.getLocalPort());
        if (entity.getRemoteIpv4() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRemoteIpv4());
        }
        if (entity.getRemoteIpv6() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRemoteIpv6());
        }
        if (entity.getRemotePort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRemotePort());
        }
        final int _tmp = entity.isOnLocalNetwork() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isBranoLiaEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getBranoLiaDomain() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBranoLiaDomain());
        }
        final int _tmp_2 = entity.isReachableViaDdns() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getDdnsDomain() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDdnsDomain());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMacAddress());
        }
        if (entity.getAppDisplayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getAppDisplayName());
        }
        // Positions 18 and 19 keep the same getter-to-column pairing as in the other binders.
        if (entity.getPassword() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPassword());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDeviceName());
        }
        final int _tmp_3 = entity.isInternetReachable() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        if (entity.getCertificateFingerprint() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCertificateFingerprint());
        }
        if (entity.getCertificatePublicKeyFingerprint() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCertificatePublicKeyFingerprint());
        }
        if (entity.getPushMessageSenderId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPushMessageSenderId());
        }
        if (entity.getPushMessageEncryptionSecret() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getPushMessageEncryptionSecret());
        }
        if (entity.getApiDescriptionCache() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getApiDescriptionCache());
        }
        final int _tmp_4 = entity.isIpv6Enabled() ? 1 : 0;
        statement.bindLong(26, _tmp_4);
        final int _tmp_5 = entity.isSecure() ? 1 : 0;
        statement.bindLong(27, _tmp_5);
        // The override goes through the same Integer step as in the other binders, so a null
        // Boolean is never unboxed.
        final Integer _tmp_6;
        if (entity.getReachabilityOverride() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (entity.getReachabilityOverride()) ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_6);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TelbeVia>() {
      // Update half of the upsert. Its UPDATE has no OR clause, so SQLite's default, ABORT,
      // applies to any constraint failure during the update.
      @Override
      protected String createQuery() {
        // The SQL matches updateAdapter's apart from the missing OR ABORT, which is SQLite's
        // default behaviour anyway.
        return "UPDATE `TelbeVia` SET `id` = ?,`udn` = ?,`friendlyName` = ?,`modelName` = ?,`fritzOsVersion` = ?,`localIp` = ?,`localPortSecure` = ?,`remoteIpV4` = ?,`remoteIpV6` = ?,`remotePortSecure` = ?,`remoteAccessEnabled` = ?,`branoLiaEnabled` = ?,`branoLiaAddress` = ?,`ddnsEnabled` = ?,`ddnsAddress` = ?,`appId` = ?,`appDisplayName` = ?,`appInstanceUserName` = ?,`appInstancePassword` = ?,`appRemoteAccessAllowed` = ?,`certificateFingerprint` = ?,`certificatePublicKeyFingerprint` = ?,`pushMessageSenderId` = ?,`pushMessageEncryptionSecret` = ?,`cache` = ?,`hasAppConfigRight` = ?,`hasConfigRight` = ?,`isDsliteActive` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TelbeVia entity) {
        // The binding order is identical to the insert half, so the update writes the same 28
        // values that the failed insert tried to store.
        statement.bindLong(1, entity.getId());
        if (entity.getHost2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getHost2());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getModel());
        }
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFirmwareVersion());
        }
        if (entity.getLocalIpv4() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocalIpv4());
        }
        statement.bindLong(7, entity.getLocalPort());
        if (entity.getRemoteIpv4() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRemoteIpv4());
        }
        if (entity.getRemoteIpv6() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRemoteIpv6());
        }
        if (entity.getRemotePort() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getRemotePort());
        }
        final int _tmp = entity.isOnLocalNetwork() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.isBranoLiaEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.getBranoLiaDomain() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBranoLiaDomain());
        }
        final int _tmp_2 = entity.isReachableViaDdns() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getDdnsDomain() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDdnsDomain());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getMacAddress());
        }
        if (entity.getAppDisplayName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getAppDisplayName());
        }
        // Password and device name at 18 and 19, as in every other binder.
        if (entity.getPassword() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPassword());
        }
        if (entity.getDeviceName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDeviceName());
        }
        final int _tmp_3 = entity.isInternetReachable() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        if (entity.getCertificateFingerprint() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCertificateFingerprint());
        }
        if (entity.getCertificatePublicKeyFingerprint() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCertificatePublicKeyFingerprint());
        }
        if (entity.getPushMessageSenderId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPushMessageSenderId());
        }
        if (entity.getPushMessageEncryptionSecret() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getPushMessageEncryptionSecret());
        }
        if (entity.getApiDescriptionCache() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getApiDescriptionCache());
        }
        final int _tmp_4 = entity.isIpv6Enabled() ? 1 : 0;
        statement.bindLong(26, _tmp_4);
        final int _tmp_5 = entity.isSecure() ? 1 : 0;
        statement.bindLong(27, _tmp_5);
        // Tri-state override, written as 1, 0 or NULL.
        final Integer _tmp_6;
        if (entity.getReachabilityOverride() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (entity.getReachabilityOverride()) ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_6);
        }
        // The WHERE id uses the id the INSERT tried to store, so the update rewrites the row that
        // holds that id.
        statement.bindLong(29, entity.getId());
      }
    });
  }

  // Lists the type converters this DAO needs. The list is empty because every column is bound and
  // read through plain text, long or null calls, with booleans and ports converted inline.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An immutable empty list; adding to it throws.
    return Collections.emptyList();
  }

  // Inserts the whole array with one call on the given connection. It returns null only so that it
  // can serve as the result of the lambda that performBlocking runs; insert() discards it.
  private Object insertArray(final TelbeVia[] value, SQLiteConnection connection) {
    // The adapter binds and executes the prepared INSERT OR REPLACE once for each element, in
    // array order.
    insertAdapter.insert(connection, value);
    return null;
  }

  // Runs the UPDATE once for each element through handleMultiple. The count of changed rows that
  // handleMultiple gives back is not passed on, so callers cannot tell whether a given id existed.
  private Object updateArray(final TelbeVia[] value, SQLiteConnection connection) {
    // An element whose id matches no row is simply skipped by the UPDATE; only an ABORT raises an
    // exception.
    updateAdapter.handleMultiple(connection, value);
    return null;
  }

  // Upserts one entity and passes on the Long that upsertAndReturnId gives. insertAndGetId()
  // unboxes that Long into its long result.
  private Long insertSingle(final TelbeVia value, SQLiteConnection connection) {
    // Goes through the upsert adapter, not insertAdapter, so an existing id is updated in place
    // rather than replaced.
    return upsertAdapter.upsertAndReturnId(connection, value);
  }

  // Blocking lookup of one box by udn. It returns null when no row matches.
  @Override
  @Nullable
  public TelbeVia findByUdn(@Nullable final String udn) {
    // IS rather than = lets a null udn find a row whose udn is NULL. For a non-null udn such as
    // "abc", it behaves like udn = 'abc'.
    final String _sql = "SELECT * FROM TelbeVia WHERE udn IS ?";
    // The call is read-only and outside a transaction (true, false). The lambda's return value
    // becomes findByUdn's result, and the call blocks its thread until the read finishes.
    return DBUtil.performBlocking(database, true, false, _connection -> {
      // A fresh statement is prepared for each call and closed in the finally below, so a throw
      // from any column lookup or conversion still releases it.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholder indexes start at 1, and this query has only one placeholder.
        int _argIndex = 1;
        // A null udn must be bound with bindNull; together with IS, that is what makes it match
        // NULL rows.
        if (udn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, udn);
        }
        // Each index is found by column name in the SELECT * result, so reads do not depend on the
        // order of columns in the table. A column that is missing makes the lookup throw before
        // any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        // The variable names follow TelbeVia fields while the strings name the table columns. For
        // example, friendlyName feeds the ProductName index and appId feeds the MacAddress index.
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        // appInstanceUserName goes to the Password slot and, on the next line, appInstancePassword
        // goes to the DeviceName slot. This matches the binders' positions 18 and 19.
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        // isDsliteActive feeds the ReachabilityOverride slot, the one nullable Boolean among the
        // 28 values.
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        final TelbeVia _result;
        // step() returns true only when a row is available. Only that first row is mapped and
        // further matches are not read; with no ORDER BY, the query does not fix which of several
        // matching rows comes first.
        if (_stmt.step()) {
          final long _tmp;
          // id is read with getLong and no null check.
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            // Because the WHERE clause used IS, the udn read here equals the argument, and it is
            // null when the argument was null.
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          // localPortSecure is read without an isNull check, so a NULL in that column comes back
          // as 0. The cast keeps only the low 32 bits of the stored long.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          // Remote port: NULL becomes null, and any stored number is narrowed to int in the same
          // way as the local port.
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          // A stored integer becomes true when it is non-zero: 1 gives true, 0 gives false, and a
          // stored 2 also gives true. A NULL here reads as 0 and therefore as false.
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          // The DDNS flag is decoded the same way as the other flags; its address is read
          // separately below and may be null even when the flag is true.
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          // appRemoteAccessAllowed becomes the isInternetReachable slot, non-zero meaning true.
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          // Tri-state read for isDsliteActive: NULL gives null, 0 gives false, and any other
          // number gives true, mirroring the binders' 1, 0 or NULL.
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          // The constructor arguments follow the table's column order, from id through
          // isDsliteActive, 28 values in all. Reordering either this list or the TelbeVia
          // constructor moves values into the wrong fields without any error.
          _result = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
        } else {
          // With no matching row, findByUdn returns null rather than throwing.
          _result = null;
        }
        // The object built here is what performBlocking returns to findByUdn's caller.
        return _result;
      } finally {
        // This runs on success, on a null result and on any exception.
        _stmt.close();
      }
    });
  }

  // Emits the whole table as a list. A new list is emitted each time the TelbeVia table changes
  // while the flow is being collected.
  @Override
  @NonNull
  public Flow<List<TelbeVia>> observeAll() {
    // The query has no WHERE clause and no ORDER BY, so each emission holds every row in the order
    // SQLite returns them.
    final String _sql = "SELECT * FROM TelbeVia";
    // The flow watches only the TelbeVia table, and its query runs outside a transaction. Writes
    // to other tables do not cause a re-query.
    return FlowUtil.createFlow(database, false, new String[] {
        "TelbeVia"}, _connection -> {
      // Each run of the flow's query prepares and closes its own statement, so emissions share no
      // statement or cursor state.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up again on every run; the cost is 28 name lookups for each emission,
        // not for each row.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        // A new list is built for each run and is empty when the table has no rows, so collectors
        // receive an empty list rather than null.
        final List<TelbeVia> _result = new ArrayList<TelbeVia>();
        // The loop runs until step() reports no more rows, and it maps each row the same way
        // findByUdn maps its single row.
        while (_stmt.step()) {
          final TelbeVia _item;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          // A NULL local port reads as 0 here as well, because the column is read without an
          // isNull check.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          _item = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
          // Rows are added in step order; the list is not sorted afterwards.
          _result.add(_item);
        }
        // The finished list is the value the flow emits for this run.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Stores the given boxes with INSERT OR REPLACE.
  @Override
  public void insert(@NonNull final TelbeVia... device) {
    // The call is writable (false) and runs inside a transaction (true). If any element fails,
    // none of the elements in this call stay stored, and passing no arguments stores nothing.
    DBUtil.performBlocking(database, false, true, _connection -> insertArray(device, _connection));
  }

  // LiveData for the row with the given udn. It is re-queried whenever the TelbeVia table changes
  // while it has observers. It holds null when no row matches, and the IS in the query lets a null
  // udn match a NULL column.
  @Override
  @NonNull
  public LiveData<TelbeVia> observeByUdn(@Nullable final String udn) {
    // Same query text as findByUdn, so the LiveData and the blocking lookup agree on which row a
    // udn selects.
    final String _sql = "SELECT * FROM TelbeVia WHERE udn IS ?";
    // This observes only the TelbeVia table, so changes to any other table do not trigger a
    // re-query.
    return database.getInvalidationTracker().createLiveData(new String[] {
      "TelbeVia"}, false, _connection -> {
      // The query runs again on each invalidation while the LiveData is observed, and each run
      // uses a fresh statement that is closed in the finally.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The udn is captured when observeByUdn is called and bound again on every run; watching a
        // different udn needs a new LiveData.
        if (udn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, udn);
        }
        // Column indexes are resolved by name again for every run, because each run has its own
        // statement.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        final TelbeVia _result;
        // Only the first matching row is mapped, as in findByUdn.
        if (_stmt.step()) {
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          // Local port read without a null check, as in the other readers.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          _result = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
        } else {
          // When the watched row is deleted, or its udn changes, the next run reaches this branch.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Rewrites each given entity's row by id in one writable transaction. An ABORT on any element
  // rolls back the earlier ones in the same call, and entities whose id has no row change nothing.
  @Override
  public void update(@NonNull final TelbeVia... device) {
    // updateArray returns null only to satisfy the lambda; update() itself returns nothing.
    DBUtil.performBlocking(database, false, true, _connection -> updateArray(device, _connection));
  }

  // Removes the rows whose ids match the given entities, all in one transaction; an id with no row
  // is passed over without error.
  @Override
  public void delete(@NonNull final TelbeVia... device) {
    // handleMultiple runs the DELETE once for each element, and the number of deleted rows is
    // discarded.
    DBUtil.performBlocking(database, false, true, _connection -> deleteAdapter.handleMultiple(_connection, device));
  }

  // Runs the same id-matched delete as delete(), so it removes only the rows of the entities
  // passed in. Calling it with no arguments deletes nothing and leaves the table as it is.
  @Override
  public void deleteAll(@NonNull final TelbeVia... device) {
    // The body is identical to delete(): each entity's id selects the one row to remove.
    DBUtil.performBlocking(database, false, true, _connection -> deleteAdapter.handleMultiple(_connection, device));
  }

  // Upserts each given entity in one transaction. The ids the upsert adapter produces are not
  // returned; insertAndGetId gives the id for a single entity.
  @Override
  public void upsert(@NonNull final TelbeVia... device) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      // upsert makes the choice between insert and update separately for each element, so one
      // array can mix new entities with id 0 and existing ones.
      upsertAdapter.upsert(_connection, device);
      // Returns null because performBlocking's lambda must produce a value.
      return null;
    });
  }

  // Upserts one entity in its own writable transaction and returns the id that the upsert adapter
  // reports.
  @Override
  public long insertAndGetId(@NonNull final TelbeVia device) {
    // The Long from insertSingle is unboxed into the method's long return value.
    return DBUtil.performBlocking(database, false, true, _connection -> insertSingle(device, _connection));
  }

  // Blocking lookup by pushMessageSenderId. It returns null when no row matches.
  @Override
  @Nullable
  public TelbeVia findByBoxSenderId(@Nullable final String senderId) {
    // IS makes a null senderId find a row whose pushMessageSenderId is NULL; a non-null senderId
    // matches only an exactly equal value.
    final String _sql = "SELECT * FROM TelbeVia WHERE pushMessageSenderId IS ?";
    // The read is read-only and outside a transaction, like the other blocking lookups.
    return DBUtil.performBlocking(database, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (senderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, senderId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        // pushMessageSenderId is both the filter column and one of the mapped values, so the
        // returned object's getPushMessageSenderId() equals senderId, or is null when senderId was
        // null.
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        final TelbeVia _result;
        // When several rows share a sender id, only the row that SQLite yields first is returned.
        if (_stmt.step()) {
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          // Same 28-argument order as the other readers.
          _result = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
        } else {
          // No row with that sender id: the method returns null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read of every row. It returns an ArrayList that is empty, not null, when the table is
  // empty.
  @Override
  @NonNull
  public List<TelbeVia> getAll() {
    // No ORDER BY, so the list order is whatever SQLite yields.
    final String _sql = "SELECT * FROM TelbeVia";
    // The read is read-only and outside a transaction. It is the one-off counterpart of observeAll
    // and observeAllBoxes and runs the same SQL as both.
    return DBUtil.performBlocking(database, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up once, before the loop, and reused for every row.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        // An empty table leaves this list empty, and the empty list is returned as it is.
        final List<TelbeVia> _result = new ArrayList<TelbeVia>();
        // Each pass of the loop builds one independent TelbeVia from the current row.
        while (_stmt.step()) {
          final TelbeVia _item;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          // A NULL local port reads as 0 here as well.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          // The constructor arguments come in column order from id through isDsliteActive, so each
          // stored value lands in the slot that its binder position came from.
          _item = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
          _result.add(_item);
        }
        // Returned after the finally closes the statement.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the row with the smallest udn, or null when the table is empty.
  @Override
  @Nullable
  public TelbeVia getFirst() {
    // SQLite sorts NULL before any text in ascending order, so a row with a NULL udn is chosen
    // ahead of one with udn "a". Among rows with equal udn, the pick is not fixed.
    final String _sql = "SELECT * FROM TelbeVia ORDER BY udn ASC LIMIT 1";
    // The read is read-only and outside a transaction, like the other blocking reads.
    return DBUtil.performBlocking(database, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        final TelbeVia _result;
        // LIMIT 1 means at most one row; step() returns false only for an empty table.
        if (_stmt.step()) {
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            // The udn read here is the smallest in the table. It is null whenever any row has a
            // NULL udn.
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          _result = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
        } else {
          // Reached only when the table has no rows at all.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup by id. It returns null when no row has that id.
  @Override
  @Nullable
  public TelbeVia findByBoxId(final long boxId) {
    // boxId is a primitive long and can never be null, so IS here acts like =. An id of 0 matches
    // only a row actually stored with id 0.
    final String _sql = "SELECT * FROM TelbeVia WHERE id IS ?";
    // The read is read-only and outside a transaction.
    return DBUtil.performBlocking(database, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // bindLong is the only binding: there is no null branch because the parameter is
        // primitive.
        _stmt.bindLong(_argIndex, boxId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        final TelbeVia _result;
        // At most one row can match when id is the table's key.
        if (_stmt.step()) {
          final long _tmp;
          // For the returned row, the id read here equals boxId.
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          _result = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
        } else {
          // No row with that id: the method returns null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // LiveData for the box with the given id. It is re-queried each time the TelbeVia table changes
  // while it has observers, and it holds null while no row has that id.
  @Override
  @NonNull
  public LiveData<TelbeVia> observeByBoxId(final long boxId) {
    // Same query text as findByBoxId, so the LiveData and the blocking lookup agree on what a
    // given id selects.
    final String _sql = "SELECT * FROM TelbeVia WHERE id IS ?";
    return database.getInvalidationTracker().createLiveData(new String[] {
      "TelbeVia"}, false, _connection -> {
      // A new statement is prepared on each run caused by a change to TelbeVia and closed in the
      // finally.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // boxId is captured when the LiveData is created and bound again on every run.
        _stmt.bindLong(_argIndex, boxId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        final TelbeVia _result;
        // A matching row is mapped in the same column order as in the other readers.
        if (_stmt.step()) {
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          _result = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
        } else {
          // The row with this id is gone, so this run delivers null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // LiveData of the whole table. It is recomputed on every change to TelbeVia while it has
  // observers, and it holds an empty list rather than null when the table is empty.
  @Override
  @NonNull
  public LiveData<List<TelbeVia>> observeAllBoxes() {
    final String _sql = "SELECT * FROM TelbeVia";
    // The watch covers only TelbeVia and the query runs outside a transaction, the same setup as
    // observeByUdn and observeByBoxId.
    return database.getInvalidationTracker().createLiveData(new String[] {
      "TelbeVia"}, false, _connection -> {
      // Each run uses its own statement, closed in the finally below.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "udn");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
        final int _columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fritzOsVersion");
        final int _columnIndexOfLocalIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localIp");
        final int _columnIndexOfLocalPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPortSecure");
        final int _columnIndexOfRemoteIpv4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV4");
        final int _columnIndexOfRemoteIpv6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteIpV6");
        final int _columnIndexOfRemotePort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remotePortSecure");
        final int _columnIndexOfIsOnLocalNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteAccessEnabled");
        final int _columnIndexOfIsBranoLiaEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaEnabled");
        final int _columnIndexOfBranoLiaDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "branoLiaAddress");
        final int _columnIndexOfIsReachableViaDdns = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsEnabled");
        final int _columnIndexOfDdnsDomain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ddnsAddress");
        final int _columnIndexOfMacAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appId");
        final int _columnIndexOfAppDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appDisplayName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstanceUserName");
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appInstancePassword");
        final int _columnIndexOfIsInternetReachable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appRemoteAccessAllowed");
        final int _columnIndexOfCertificateFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificateFingerprint");
        final int _columnIndexOfCertificatePublicKeyFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certificatePublicKeyFingerprint");
        final int _columnIndexOfPushMessageSenderId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageSenderId");
        final int _columnIndexOfPushMessageEncryptionSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushMessageEncryptionSecret");
        final int _columnIndexOfApiDescriptionCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache");
        final int _columnIndexOfIsIpv6Enabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasAppConfigRight");
        final int _columnIndexOfIsSecure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasConfigRight");
        final int _columnIndexOfReachabilityOverride = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDsliteActive");
        // A fresh list for each run, so a list delivered earlier is never changed by a later run.
        final List<TelbeVia> _result = new ArrayList<TelbeVia>();
        // Rows are mapped in the order SQLite returns them, with no sorting.
        while (_stmt.step()) {
          final TelbeVia _item;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfId);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUdn)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUdn);
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfModel);
          }
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfFirmwareVersion);
          }
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocalIpv4)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocalIpv4);
          }
          final int _tmp_6;
          // A NULL localPortSecure comes back as 0 here as well.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfLocalPort));
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfRemoteIpv4)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRemoteIpv4);
          }
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfRemoteIpv6)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemoteIpv6);
          }
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfRemotePort)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfRemotePort));
          }
          final boolean _tmp_10;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfIsOnLocalNetwork));
          _tmp_10 = _tmp_11 != 0;
          final boolean _tmp_12;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfIsBranoLiaEnabled));
          _tmp_12 = _tmp_13 != 0;
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfBranoLiaDomain)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfBranoLiaDomain);
          }
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfIsReachableViaDdns));
          _tmp_15 = _tmp_16 != 0;
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfDdnsDomain)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfDdnsDomain);
          }
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfMacAddress)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfMacAddress);
          }
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfAppDisplayName)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfAppDisplayName);
          }
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfDeviceName);
          }
          final boolean _tmp_22;
          final int _tmp_23;
          _tmp_23 = (int) (_stmt.getLong(_columnIndexOfIsInternetReachable));
          _tmp_22 = _tmp_23 != 0;
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfCertificateFingerprint)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfCertificateFingerprint);
          }
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfCertificatePublicKeyFingerprint)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfCertificatePublicKeyFingerprint);
          }
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfPushMessageSenderId)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfPushMessageSenderId);
          }
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfPushMessageEncryptionSecret)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfPushMessageEncryptionSecret);
          }
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfApiDescriptionCache)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfApiDescriptionCache);
          }
          final boolean _tmp_29;
          final int _tmp_30;
          _tmp_30 = (int) (_stmt.getLong(_columnIndexOfIsIpv6Enabled));
          _tmp_29 = _tmp_30 != 0;
          final boolean _tmp_31;
          final int _tmp_32;
          _tmp_32 = (int) (_stmt.getLong(_columnIndexOfIsSecure));
          _tmp_31 = _tmp_32 != 0;
          final Boolean _tmp_33;
          final Integer _tmp_34;
          if (_stmt.isNull(_columnIndexOfReachabilityOverride)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = (int) (_stmt.getLong(_columnIndexOfReachabilityOverride));
          }
          if (_tmp_34 == null) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _tmp_34 != 0;
          }
          // The 28 arguments follow the table's column order, as in every reader of this class.
          _item = new TelbeVia(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_12,_tmp_14,_tmp_15,_tmp_17,_tmp_18,_tmp_19,_tmp_20,_tmp_21,_tmp_22,_tmp_24,_tmp_25,_tmp_26,_tmp_27,_tmp_28,_tmp_29,_tmp_31,_tmp_33);
          _result.add(_item);
        }
        // This list becomes the LiveData's new value.
        return _result;
      } finally {
        // Closing here releases the statement on success and on any exception thrown while mapping
        // rows.
        _stmt.close();
      }
    });
  }
}
