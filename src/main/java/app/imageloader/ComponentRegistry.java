/*
 * Collects image-loader components in four lists taken from a ServiceCallbackArgs, converted with
 * toMutableList so they can be appended to. addMapper and addKeyer append each component paired
 * with the Class it is registered for.
 */
package app.imageloader;

import callbacks.ServiceCallbackArgs;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import keys.TypeKeyer;

import lang.ValuePair;

import mapping.TypeMapper;

public final class ComponentRegistry {
    public final ArrayList entries;
    public final ArrayList keyers;
    public final ArrayList mappers;
    public final ArrayList extraEntries;

    public ComponentRegistry(ServiceCallbackArgs args) {
        this.entries = CollectionUtils.toMutableList((List) args.entryList);
        this.keyers = CollectionUtils.toMutableList((List) args.keyerList);
        this.mappers = CollectionUtils.toMutableList((List) args.mapperList);
        this.extraEntries = CollectionUtils.toMutableList((List) args.extraEntryList);
    }

    public final void addMapper(TypeMapper mapper, Class cls) {
        // Pairs are appended in call order, and duplicates are kept.
        this.mappers.add(new ValuePair(mapper, cls));
    }

    public final void addKeyer(TypeKeyer keyer, Class cls) {
        this.keyers.add(new ValuePair(keyer, cls));
    }
}
