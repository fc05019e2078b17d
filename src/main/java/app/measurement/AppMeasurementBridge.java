/*
 * Adapts analytics connector calls onto an AppMeasurementService's client and filters them first
 * with the origin, event and property rules in MeasurementConfig. Reads pass straight through or
 * are rebuilt from Bundles into ConditionalUserProperty objects. Writes become Bundles handed to
 * tasks on the client's executor, so they return before the work is done. Listener registration
 * keeps at most one registration per origin in a concurrent map. Rejected input is dropped
 * silently with a null or void return; exceptions come only from the requireNonNull checks.
 */
package app.measurement;

import android.os.Bundle;

import bundles.BundleUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import connector.ClxListener;
import connector.FiamListener;
import connector.MeasurementConfig;

import sdk.AppMeasurementService;

import measurement.ArrayBackedList;
import measurement.ClearConditionalUserPropertyTask;
import measurement.ConstantSet;
import measurement.MeasurementClient;
import measurement.SetConditionalUserPropertyTask;

public class AppMeasurementBridge implements AnalyticsConnector {

    public static volatile AnalyticsConnector instance;
    public final AppMeasurementService appMeasurement;
    /**
     * Maps an origin to its FiamListener or ClxListener registration; ConcurrentHashMap accepts no
     * null keys or values, so only non-null registrations are put.
     */
    public final Map<String, Object> listeners;

    public AppMeasurementBridge(AppMeasurementService appMeasurement) {
        // A null service fails here at construction rather than on the first call.
        Objects.requireNonNull(appMeasurement, "null reference");
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public Map<String, Object> getUserProperties(boolean includeInternalProperties) {
        return this.appMeasurement.client.getUserProperties(null, null, includeInternalProperties);
    }

    @Override
    public List<AnalyticsConnector.ConditionalUserProperty> getConditionalUserProperties(String appId, String origin) {
        ArrayList arrayList = new ArrayList();
        // Each returned Bundle becomes one ConditionalUserProperty. A Bundle without an origin or
        // name makes requireNonNull throw and aborts the whole call, while other keys pass a
        // default of null, 0L or false to BundleUtils.getValue.
        List<Bundle> bundles = this.appMeasurement.client.getConditionalUserProperties(appId, origin);
        for (Bundle bundle : bundles) {
            ConstantSet config = MeasurementConfig.INTERNAL_NAMES;
            Objects.requireNonNull(bundle, "null reference");
            AnalyticsConnector.ConditionalUserProperty property = new AnalyticsConnector.ConditionalUserProperty();
            String propertyOrigin = (String) BundleUtils.getValue(bundle, "origin", String.class, null);
            Objects.requireNonNull(propertyOrigin, "null reference");
            property.origin = propertyOrigin;
            String propertyName = (String) BundleUtils.getValue(bundle, "name", String.class, null);
            Objects.requireNonNull(propertyName, "null reference");
            property.name = propertyName;
            property.value = BundleUtils.getValue(bundle, "value", Object.class, null);
            property.triggerEventName = (String) BundleUtils.getValue(bundle, "trigger_event_name", String.class, null);
            // Numeric keys default to 0L and active to false, so an absent timestamp cannot be
            // told apart from a zero one.
            property.triggerTimeout = (Long) BundleUtils.getValue(bundle, "trigger_timeout", Long.class, 0L);
            property.timedOutEventName = (String) BundleUtils.getValue(bundle, "timed_out_event_name", String.class, null);
            property.timedOutEventParams = (Bundle) BundleUtils.getValue(bundle, "timed_out_event_params", Bundle.class, null);
            property.triggeredEventName = (String) BundleUtils.getValue(bundle, "triggered_event_name", String.class, null);
            property.triggeredEventParams = (Bundle) BundleUtils.getValue(bundle, "triggered_event_params", Bundle.class, null);
            property.timeToLive = (Long) BundleUtils.getValue(bundle, "time_to_live", Long.class, 0L);
            property.expiredEventName = (String) BundleUtils.getValue(bundle, "expired_event_name", String.class, null);
            property.expiredEventParams = (Bundle) BundleUtils.getValue(bundle, "expired_event_params", Bundle.class, null);
            property.active = (Boolean) BundleUtils.getValue(bundle, "active", Boolean.class, false);
            property.creationTimestamp = (Long) BundleUtils.getValue(bundle, "creation_timestamp", Long.class, 0L);
            property.triggeredTimestamp = (Long) BundleUtils.getValue(bundle, "triggered_timestamp", Long.class, 0L);
            arrayList.add(property);
        }

        return arrayList;
    }

    @Override
    public AnalyticsConnector.ListenerHandle registerEventListener(String origin, AnalyticsConnector.EventListener listener) {
        Objects.requireNonNull(listener, "null reference");
        // An origin that MeasurementConfig rejects gets no registration and a null handle.
        if (!MeasurementConfig.isOriginAllowed(origin)) {
            return null;
        } else {
            boolean alreadyRegistered;
            check:
            {
                // Only a non-empty origin that already maps to a registration is refused here,
                // rather than replaced. An empty origin skips this check but then matches neither
                // known origin below and still ends with null.
                if (!origin.isEmpty() && this.listeners.containsKey(origin)
                    && this.listeners.get(origin) != null) {
                    alreadyRegistered = true;
                    break check;
                }

                alreadyRegistered = false;
            }

            if (alreadyRegistered) {
                return null;
            } else {
                Object registration;
                // Only "fiam" and "clx" produce registrations; any other allowed origin returns
                // null and leaves the map unchanged.
                if ("fiam".equals(origin)) {
                    registration = new FiamListener(this.appMeasurement, listener);
                } else if ("clx".equals(origin)) {
                    registration = new ClxListener(this.appMeasurement, listener);
                } else {
                    registration = null;
                }

                if (registration != null) {
                    // The registration is stored before the handle is returned, so a second call
                    // for the same origin is refused by the check above.
                    this.listeners.put(origin, registration);
                    return new AnalyticsConnector.ListenerHandle() {
                    };
                } else {
                    return null;
                }
            }
        }

    }

    @Override
    public void clearConditionalUserProperty(String origin, String name, Bundle params) {
        MeasurementClient client = this.appMeasurement.client;
        Objects.requireNonNull(client);
        // Clearing is queued on the client's executor, so the call returns before the property is
        // cleared, and origin, name and params reach the task without any of the checks
        // setConditionalUserProperty applies.
        ClearConditionalUserPropertyTask task = new ClearConditionalUserPropertyTask(client, origin, name, params);
        client.executor.execute(task);
    }

    @Override
    public void setConditionalUserProperty(AnalyticsConnector.ConditionalUserProperty conditionalUserProperty) {
        ConstantSet config = MeasurementConfig.INTERNAL_NAMES;
        // A null property, a null or empty origin, or a value that fails the round trip below all
        // return without effect and without signalling the caller.
        if (conditionalUserProperty != null) {
            String origin = conditionalUserProperty.origin;
            if (origin != null && !origin.isEmpty()) {
                Object value = conditionalUserProperty.value;
                // A null value skips the round trip and passes. The copy itself is never used;
                // only whether it could be made matters.
                if (value != null) {
                    // The value is only accepted if it survives a serialization round trip.
                    Object copy = null;
                    try {
                        ObjectOutputStream objectOutputStream = null;
                        ObjectInputStream objectInputStream = null;
                        Object result;
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            objectOutputStream = new ObjectOutputStream(stream);
                            objectOutputStream.writeObject(value);
                            objectOutputStream.flush();
                            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(stream.toByteArray()));
                            result = objectInputStream.readObject();
                        } catch (Throwable error) {
                            if (objectOutputStream != null) {
                                objectOutputStream.close();
                            }

                            if (objectInputStream != null) {
                                objectInputStream.close();
                            }
                            throw error;
                        }
                        objectOutputStream.close();
                        objectInputStream.close();
                        copy = result;
                    } catch (IOException | ClassNotFoundException e) {
                        // a value that cannot be copied leaves the copy empty
                    }

                    // For example, a value that is not Serializable makes writeObject throw
                    // NotSerializableException, an IOException, so copy stays null and the
                    // property is dropped.
                    if (copy == null) {
                        return;
                    }
                }

                // The origin is checked only after the value test, and a rejected origin also ends
                // silently.
                if (MeasurementConfig.isOriginAllowed(origin)) {
                    String propertyName = conditionalUserProperty.name;
                    boolean allowed = true;
                    // Names are tested in order: _ce1 and _ce2 are allowed only for fcm or frc,
                    // _ln only for fcm or fiam, then the explicit block list applies, then the
                    // patterns. A name caught by none of these stays allowed.
                    if ("_ce1".equals(propertyName) || "_ce2".equals(propertyName)) {
                        allowed = origin.equals("fcm") || origin.equals("frc");
                    } else if ("_ln".equals(propertyName)) {
                        allowed = origin.equals("fcm") || origin.equals("fiam");
                    } else if (MeasurementConfig.BLOCKED_PROPERTIES.indexOf(propertyName) >= 0) {
                        allowed = false;
                    } else {
                        ArrayBackedList patterns = (ArrayBackedList) MeasurementConfig.BLOCKED_PROPERTY_PATTERNS;
                        // The loop runs up to the list's own size field, and String.matches treats
                        // each pattern as a regular expression that must match the whole name.
                        for (int index = 0; index < patterns.size; index++) {
                            if (propertyName.matches((String) patterns.get(index))) {
                                allowed = false;
                                break;
                            }
                        }
                    }

                    if (allowed) {
                        // Each of the three follow-up events, expired, triggered and timed out,
                        // must be null or pass both the general and the origin-specific check.
                        // Because && binds tighter than ||, a null name skips both checks; any
                        // failure drops the property without notice.
                        if (conditionalUserProperty.expiredEventName == null || MeasurementConfig.isEventAllowed(conditionalUserProperty.expiredEventName, conditionalUserProperty.expiredEventParams) && MeasurementConfig.isEventAllowedForOrigin(origin, conditionalUserProperty.expiredEventName, conditionalUserProperty.expiredEventParams)) {
                            if (conditionalUserProperty.triggeredEventName == null || MeasurementConfig.isEventAllowed(conditionalUserProperty.triggeredEventName, conditionalUserProperty.triggeredEventParams) && MeasurementConfig.isEventAllowedForOrigin(origin, conditionalUserProperty.triggeredEventName, conditionalUserProperty.triggeredEventParams)) {
                                if (conditionalUserProperty.timedOutEventName == null || MeasurementConfig.isEventAllowed(conditionalUserProperty.timedOutEventName, conditionalUserProperty.timedOutEventParams) && MeasurementConfig.isEventAllowedForOrigin(origin, conditionalUserProperty.timedOutEventName, conditionalUserProperty.timedOutEventParams)) {
                                    AppMeasurementService measurement = this.appMeasurement;
                                    // The Bundle uses the same keys that
                                    // getConditionalUserProperties reads, so a stored property
                                    // reads back field by field. Null strings and Bundles are left
                                    // out, while the long and boolean fields are written even when
                                    // zero or false.
                                    Bundle bundle = new Bundle();
                                    String propertyOrigin = conditionalUserProperty.origin;
                                    if (propertyOrigin != null) {
                                        bundle.putString("origin", propertyOrigin);
                                    }

                                    String name = conditionalUserProperty.name;
                                    if (name != null) {
                                        bundle.putString("name", name);
                                    }

                                    Object propertyValue = conditionalUserProperty.value;
                                    if (propertyValue != null) {
                                        // The key for the value is chosen inside
                                        // BundleUtils.putValue; none is passed here.
                                        BundleUtils.putValue(bundle, propertyValue);
                                    }

                                    String triggerEventName = conditionalUserProperty.triggerEventName;
                                    if (triggerEventName != null) {
                                        bundle.putString("trigger_event_name", triggerEventName);
                                    }

                                    bundle.putLong("trigger_timeout", conditionalUserProperty.triggerTimeout);
                                    String timedOutEventName = conditionalUserProperty.timedOutEventName;
                                    if (timedOutEventName != null) {
                                        bundle.putString("timed_out_event_name", timedOutEventName);
                                    }

                                    Bundle timedOutEventParams = conditionalUserProperty.timedOutEventParams;
                                    if (timedOutEventParams != null) {
                                        bundle.putBundle("timed_out_event_params", timedOutEventParams);
                                    }

                                    String triggeredEventName = conditionalUserProperty.triggeredEventName;
                                    if (triggeredEventName != null) {
                                        bundle.putString("triggered_event_name", triggeredEventName);
                                    }

                                    Bundle triggeredEventParams = conditionalUserProperty.triggeredEventParams;
                                    if (triggeredEventParams != null) {
                                        bundle.putBundle("triggered_event_params", triggeredEventParams);
                                    }

                                    bundle.putLong("time_to_live", conditionalUserProperty.timeToLive);
                                    String expiredEventName = conditionalUserProperty.expiredEventName;
                                    if (expiredEventName != null) {
                                        bundle.putString("expired_event_name", expiredEventName);
                                    }

                                    Bundle expiredEventParams = conditionalUserProperty.expiredEventParams;
                                    if (expiredEventParams != null) {
                                        bundle.putBundle("expired_event_params", expiredEventParams);
                                    }

                                    bundle.putLong("creation_timestamp", conditionalUserProperty.creationTimestamp);
                                    bundle.putBoolean("active", conditionalUserProperty.active);
                                    bundle.putLong("triggered_timestamp", conditionalUserProperty.triggeredTimestamp);
                                    MeasurementClient client = measurement.client;
                                    Objects.requireNonNull(client);
                                    SetConditionalUserPropertyTask task = new SetConditionalUserPropertyTask(client, bundle);
                                    // As with clearing, the write runs later on the client's
                                    // executor.
                                    client.executor.execute(task);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle, so the checks and the _r write below never see
        // null.
        if (params == null) {
            params = new Bundle();
        }

        // The origin, general event and origin-specific event checks run in that order, and the
        // first failure returns silently.
        if (!MeasurementConfig.isOriginAllowed(origin)) {
            return;
        }

        if (!MeasurementConfig.isEventAllowed(name, params)) {
            return;
        }

        if (!MeasurementConfig.isEventAllowedForOrigin(origin, name, params)) {
            return;
        }

        // Only an _ae event from clx gets _r set to 1 before logging; when the caller passed a
        // Bundle, that Bundle itself is changed.
        if ("clx".equals(origin) && "_ae".equals(name)) {
            params.putLong("_r", 1L);
        }

        this.appMeasurement.client.logEvent(origin, name, params);
    }

    @Override
    public int getMaxUserProperties(String appId) {
        return this.appMeasurement.client.getMaxUserProperties(appId);
    }
}
