/*
 * Renders a chat transcript in a RecyclerView from a list of maps, each with a "role" and a
 * "content" entry. getItemViewType turns the role into view types 0 to 3. onCreateViewHolder
 * builds the user layout for type 0 and the shared assistant layout for types 1 to 3.
 * onBindViewHolder then fills each holder from its map. Assistant replies arrive as a nested map
 * and are assembled into HTML. The reply holder keeps that HTML and hands itself to a
 * MessageCopyListener when it is long-pressed.
 */
package uk.co.tordalor.cybelor.ui.area.assistant;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.clipboard.MessageCopyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemMessageAssistantBinding;
import uk.co.tordalor.cybelor.databinding.ItemMessageUserBinding;

import androidx.viewbinding.ViewBindings;

public final class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Callers replace the whole list. It starts empty, so the adapter shows no rows before data
     * arrives. Every element must be a Map whose "role" is one of the four strings handled in
     * getItemViewType, or binding throws.
     */
    public List messages = Collections.emptyList();

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The numbers returned here are the ones onCreateViewHolder and onBindViewHolder switch
        // on, so the three methods must change together. A null or unknown role throws.
        Object role = ((Map) messages.get(position)).get("role");
        if ("user".equals(role)) {
            return 0;
        }
        if ("assistant".equals(role)) {
            return 1;
        }
        if ("assistant_status".equals(role)) {
            return 2;
        }
        if ("assistant_error".equals(role)) {
            return 3;
        }
        throw new IllegalArgumentException("Role not handled: " + role);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) messages.get(position);
        // The type is read from the holder rather than from the map. RecyclerView pools holders by
        // type, so the cast in each branch matches the class that onCreateViewHolder built for
        // that type.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 0) {
            MessageUserViewHolder messageUserViewHolder = (MessageUserViewHolder) holder;
            ItemMessageUserBinding itemMessageUserBinding = messageUserViewHolder.binding;
            // String.valueOf turns a missing content into the visible text "null".
            itemMessageUserBinding.messageText.setText(String.valueOf(map.get("content")));
        } else if (itemViewType == 1) {
            MessageAssistantViewHolder messageAssistantViewHolder = (MessageAssistantViewHolder) holder;
            ItemMessageAssistantBinding itemMessageAssistantBinding = messageAssistantViewHolder.binding;
            // 8 is View.GONE. The assistant layout is shared with the status type, which shows
            // this bar, so a finished reply hides it.
            itemMessageAssistantBinding.progressBar.setVisibility(8);
            Object content = map.get("content");
            // If content is not a map, or has no String "response", nothing below runs. A recycled
            // holder then keeps the text and html of its previous binding.
            Map contentMap = content instanceof Map ? (Map) content : null;
            if (contentMap != null) {
                Object response = contentMap.get("response");
                String responseText = response instanceof String ? (String) response : null;
                if (responseText != null) {
                    // Example: response "Try these", plant_list [{name "Fern", description
                    // "Shade"}], conclusion "Enjoy" gives "<p>Try
                    // these</p><br><h2>Fern</h2><p>Shade</p><br><p>Enjoy</p>". The values are
                    // inserted as they are, so any markup inside them is interpreted by
                    // Html.fromHtml.
                    StringBuilder htmlBuilder = new StringBuilder().append("<p>").append(responseText).append("</p>");
                    Object plantListValue = contentMap.get("plant_list");
                    List list = plantListValue instanceof List ? (List) plantListValue : null;
                    if (list != null) {
                        // This is an unchecked cast, so an element that is not a Map throws
                        // ClassCastException in the loop.
                        Iterable<Map> iterable = (Iterable<Map>) list;
                        ArrayList plantEntries = new ArrayList();
                        for (Map plant : iterable) {
                            Object nameValue = plant.get("name");
                            String name = nameValue instanceof String ? (String) nameValue : null;
                            Object descriptionValue = plant.get("description");
                            String description = descriptionValue instanceof String ? (String) descriptionValue : null;
                            String entry;
                            // A plant without a String name or a String description is dropped
                            // rather than shown half-filled.
                            if (name == null || description == null) {
                                entry = null;
                            } else {
                                entry = "<h2>" + name + "</h2><p>" + description + "</p>";
                            }
                            if (entry != null) {
                                plantEntries.add(entry);
                            }
                        }
                        // The leading "<br>" is added even when no plant survived, because
                        // TextUtils.join of an empty list gives "".
                        htmlBuilder.append("<br>" + TextUtils.join("<br>", plantEntries));
                    }
                    Object conclusionValue = contentMap.get("conclusion");
                    String conclusion = conclusionValue instanceof String ? (String) conclusionValue : null;
                    if (conclusion != null) {
                        htmlBuilder.append("<br>" + "<p>" + conclusion + "</p>");
                    }
                    String html = htmlBuilder.toString();
                    // The long-press copy listener holds this holder, so it can see the HTML of
                    // the message currently bound.
                    messageAssistantViewHolder.html = html;
                    // 63 is Html.FROM_HTML_MODE_COMPACT, which separates block elements by single
                    // line breaks.
                    itemMessageAssistantBinding.messageText.setText(Html.fromHtml(html, 63));
                }
            }
        } else if (itemViewType == 2) {
            MessageAssistantStatusViewHolder messageAssistantStatusViewHolder = (MessageAssistantStatusViewHolder) holder;
            ItemMessageAssistantBinding itemMessageAssistantBinding2 = messageAssistantStatusViewHolder.binding;
            View progressBar = itemMessageAssistantBinding2.progressBar;
            // 0 is View.VISIBLE. Status rows show the bar together with their text.
            progressBar.setVisibility(0);
            progressBar.animate();
            Object content = map.get("content");
            // Content that is not a String leaves the text from the holder's previous binding in
            // place.
            String statusText = content instanceof String ? (String) content : null;
            if (statusText != null) {
                itemMessageAssistantBinding2.messageText.setText(statusText);
            }
        } else if (itemViewType == 3) {
            MessageAssistantErrorViewHolder messageAssistantErrorViewHolder = (MessageAssistantErrorViewHolder) holder;
            ItemMessageAssistantBinding itemMessageAssistantBinding3 = messageAssistantErrorViewHolder.binding;
            // Error rows use the assistant layout with the bar hidden. Only the text differs from
            // a reply.
            itemMessageAssistantBinding3.progressBar.setVisibility(8);
            Object content = map.get("content");
            String errorText = content instanceof String ? (String) content : null;
            if (errorText != null) {
                itemMessageAssistantBinding3.messageText.setText(errorText);
            }
        } else {
            throw new IllegalArgumentException("ItemViewType not handled: " + itemViewType);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The view is inflated without attaching to the parent; RecyclerView adds it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_user, parent, false);
            // The binding is built by hand. A layout without this TextView fails at once with the
            // resource name in the message, rather than failing later at bind time.
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView_message);
            if (textView != null) {
                return new MessageUserViewHolder(new ItemMessageUserBinding((ConstraintLayout) view, textView));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textView_message)));
        } else if (viewType == 1) {
            // Types 1 to 3 inflate the same layout. Their separate holder classes keep them in
            // separate recycling pools, so a holder's cast in onBindViewHolder always matches.
            ItemMessageAssistantBinding binding = ItemMessageAssistantBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            return new MessageAssistantViewHolder(binding);
        } else if (viewType == 2) {
            ItemMessageAssistantBinding binding = ItemMessageAssistantBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            return new MessageAssistantStatusViewHolder(binding);
        } else if (viewType == 3) {
            ItemMessageAssistantBinding binding = ItemMessageAssistantBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            return new MessageAssistantErrorViewHolder(binding);
        } else {
            throw new IllegalArgumentException("ViewType not handled: " + viewType);
        }
    }

    public static final class MessageAssistantErrorViewHolder extends RecyclerView.ViewHolder {
        public final ItemMessageAssistantBinding binding;

        public MessageAssistantErrorViewHolder(ItemMessageAssistantBinding itemMessageAssistantBinding) {
            super(itemMessageAssistantBinding.rootView);
            this.binding = itemMessageAssistantBinding;
        }
    }

    public static final class MessageAssistantStatusViewHolder extends RecyclerView.ViewHolder {
        public final ItemMessageAssistantBinding binding;

        public MessageAssistantStatusViewHolder(ItemMessageAssistantBinding itemMessageAssistantBinding) {
            super(itemMessageAssistantBinding.rootView);
            this.binding = itemMessageAssistantBinding;
        }
    }

    public static final class MessageAssistantViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final ItemMessageAssistantBinding binding;
        /**
         * Stays null until a reply with a String "response" is bound, and is overwritten on each
         * such binding.
         */
        public String html;

        public MessageAssistantViewHolder(ItemMessageAssistantBinding itemMessageAssistantBinding) {
            super(itemMessageAssistantBinding.rootView);
            this.binding = itemMessageAssistantBinding;
            // The listener receives the holder, not a string. Whatever html holds when the press
            // happens is what it can reach.
            itemMessageAssistantBinding.rootView.setOnLongClickListener(new MessageCopyListener(this));
        }
    }

    public static final class MessageUserViewHolder extends RecyclerView.ViewHolder {
        public final ItemMessageUserBinding binding;

        public MessageUserViewHolder(ItemMessageUserBinding itemMessageUserBinding) {
            super(itemMessageUserBinding.rootView);
            this.binding = itemMessageUserBinding;
        }
    }
}
