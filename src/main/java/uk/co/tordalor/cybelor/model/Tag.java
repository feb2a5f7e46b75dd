/*
 * Models a tag in a garden's content: the GardenContent base plus an image uid and an ordered list
 * of TagPage entries. It converts to and from a string-keyed map. toMap copies the base map and
 * adds image_uid and pages, and the map constructor reads the same keys back, building each page
 * from its own nested map. The copy constructor deep-copies the pages, and equals compares base
 * fields, then the image uid, then the pages position by position.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tag extends GardenContent {

    public static final Companion Companion = new Companion(0);

    /**
     * Keys shared by toMap and the map constructor, so changing a value changes both the written
     * and the read format.
     */
    public static enum MapFields {
        imageUid("image_uid"),
        tagPages("pages");

        private final String value;

        private MapFields(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Companion has no members here, and the int argument is ignored.
         */
        public Companion(int marker) {
            this();
        }
    }

    private String imageUid;
    /**
     * Order matters, because equals pairs pages by index.
     */
    private List<TagPage> tagPages;

    @Override
    public final Map toMap() {
        Map map = super.toMap();
        Iterable<TagPage> pages = this.tagPages;
        ArrayList pageMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(pages, 10));
        for (TagPage page : pages) {
            pageMaps.add(page.toMap());
        }
        Map thisMap = MapsKt.mapOf(new Pair[]{new Pair(MapFields.imageUid.getValue(), this.imageUid), new Pair(MapFields.tagPages.getValue(), pageMaps)});
        // Base entries go in first and the tag entries after, so a key present in both ends with
        // the tag's value, and iteration lists the base keys first.
        AbstractMap result = new LinkedHashMap(map);
        result.putAll(thisMap);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // Base fields are checked before the type test, and a non-Tag that passes super.equals
        // still returns false below.
        if(!super.equals(other)) {
            return false;
        }
        Tag thisTag = (Tag)(other instanceof Tag ? (Tag)other: (Tag)null);
        if(thisTag != null) {
            if(!Intrinsics.areEqual(this.imageUid, thisTag.imageUid)) {
                return false;
            } else {
                List otherPages = thisTag.tagPages;
                if(this.tagPages.size() != otherPages.size()) {
                    return false;
                } else {
                    int index = 0;

                    // The sizes already match, so get(index) stays in range. For example, [A, B]
                    // against [B, A] fails at index 0 unless A matches B.
                    for(Iterator iterator = this.tagPages.iterator(); iterator.hasNext(); ++index) {
                        TagPage tag = (TagPage)iterator.next();
                        if(!tag.matches((TagPage)otherPages.get(index))) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public final String getImageUid() {
        return this.imageUid;
    }

    public final List<TagPage> getTagPages() {
        return this.tagPages;
    }

    public final void setImageUid(String imageUid) {
        this.imageUid = imageUid;
    }

    public final void setTagPages(List<TagPage> tagPages) {
        // Keeps the given list itself rather than a copy, so later changes made by the caller show
        // in this tag.
        this.tagPages = (List)tagPages;
    }

    public Tag(String uid, Status status, Date clientTimestamp, Date serverTimestamp, Date originalTimestamp, String parentUid, String gardenUid, String imageUid, List tagPages) {
        super(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, parentUid, gardenUid);
        this.imageUid = imageUid;
        this.tagPages = tagPages;
    }

    public Tag(String gardenContentUid, Map content) {
        super(gardenContentUid, content);
        Object value = content.get(MapFields.imageUid.getValue());
        // A missing or non-String value leaves imageUid null instead of failing.
        this.imageUid = (String)(value instanceof String? value: null);
        value = content.get(MapFields.tagPages.getValue());
        List pageList = (List)(value instanceof List? value: null);
        Collection pages;
        if(pageList != null) {
            Iterable source = (Iterable)pageList;
            Collection destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));
            Iterator iterator = source.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                // Each page element must be a Map, and any other element throws
                // ClassCastException.
                Map it = (Map)item;
                destination.add(new TagPage(it));
            }

            pages = destination;
        } else {
            // A missing or non-List pages value gives an empty list; toMutableList then makes the
            // stored list mutable in either case.
            pages = CollectionsKt.emptyList();
        }

        this.tagPages = CollectionsKt.toMutableList(pages);
    }

    public Tag(Tag other) {
        super((GardenContent)other);
        this.imageUid = other.imageUid;
        Iterable source = (Iterable)other.tagPages;
        Collection destination = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));
        Iterator iterator = source.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            TagPage it = (TagPage)item;
            // Each page is copied through TagPage's copy constructor, so the new tag shares no
            // page objects with other.
            destination.add(new TagPage(it));
        }

        this.tagPages = CollectionsKt.toMutableList(destination);
    }
}
