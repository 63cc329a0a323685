/*
 * Builds a registry that maps interface classes to providers, filled from an internal event bus,
 * each registrar's components and any extra components, then checks that required dependencies are
 * present. The constructor does this in a fixed order: create the bus, gather the components,
 * register each one, then validate. All lookups go through the shared providersByInterface map.
 * eagerlyInitialize fetches selected components and then drains the bus, so events published
 * before that point are held and only delivered afterwards.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.ac;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** Runtime for components. */
public final class ComponentRuntime implements ComponentContainer {

    /**
     * The event bus is added first, under EventBus.class and both event interfaces, so other
     * components can declare it as a dependency. Registrar components follow in iteration order,
     * and additionalComponents come last.
     */
    public ComponentRuntime(Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... additionalComponents) {
        eventBus = new EventBus(executor);

        List<Component<?>> componentsToAdd = new ArrayList<>();
        componentsToAdd.add(Component.of(eventBus, EventBus.class, com.google.firebase.a.d.class, com.google.firebase.a.c.class));
        for (ComponentRegistrar registrar : registrars) {
            componentsToAdd.addAll(registrar.getComponents());
        }
        Collections.addAll(componentsToAdd, additionalComponents);

        // Registration and eager initialization both follow the order of the list that j.a
        // returns, and that list cannot be modified afterwards.
        this.components = Collections.unmodifiableList(j.a(componentsToAdd));

        for (Component<?> component : this.components) {
            registerComponent(component);
        }

        // Validation runs only after every component is registered, so a dependency provided by a
        // later component is not reported as missing.
        checkMissingDependencies();
    }

    private void checkMissingDependencies() {
        for (Component<?> component : components) {
            for (Dependency dependency : component.b()) {
                // A dependency is enforced only when its b() is true; one with b() false may have
                // no provider without causing an error.
                if (dependency.b() && !providersByInterface.containsKey(dependency.a())) {
                    throw new MissingDependencyException(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s", component, dependency.a()));
                }
            }
        }
    }

    private final EventBus eventBus;

    /**
     * Several keys can point to the same provider object, one for each interface a component
     * lists.
     */
    private final Map<Class<?>, m<?>> providersByInterface = new HashMap<Class<?>, m<?>>();

    private final List<Component<?>> components;

    private <T> void registerComponent(Component<T> component) {
        // Each component gets exactly one provider, which all of its interfaces share. If two
        // components list the same interface, the one registered later overwrites the earlier one
        // in the map.
        m<T> provider = new m<>(component.c(), new o(component, this));
        // Register the component for all of its interfaces.
        for (Class<? super T> iface : component.a()) {
            providersByInterface.put(iface, provider);
        }
    }

    @Override
    public final <T> com.google.firebase.b.a_2<T> getProvider(Class<T> anInterface) {
        ac.a(anInterface, "Null interface requested.");
        // HashMap.get returns null for an interface no component registered, so callers get null
        // instead of an exception.
        return (com.google.firebase.b.a_2<T>) providersByInterface.get(anInterface);
    }

    @Override
    public final Object get(Class anInterface) {
        return c.a(this, anInterface);
    }

    public final void eagerlyInitialize(boolean publishEventsToEventBus) {
        for (Component<?> component : components) {
            // A component is skipped unless e() is true, or f() is true and
            // publishEventsToEventBus is set. For example, with e() false, f() true and the flag
            // false, it is not created.
            if (!component.e() && (!component.f() || !publishEventsToEventBus)) {
                continue;
            }
            // Instantiate the component through its first provided interface.
            get(component.a().iterator().next());
        }

        // Until this first drain, every publish is queued. Events emitted while the components
        // above were being created are therefore delivered only now, in the order they were
        // queued.
        eventBus.drainPendingEvents();
    }
}
