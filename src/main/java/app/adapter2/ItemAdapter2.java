/*
 * Contract for changing an adapter's item list; each change method returns the adapter itself, so
 * calls such as clear and add can be chained.
 */
package app.adapter2;

import java.util.List;

public interface ItemAdapter2<Item extends AdapterItem> extends ItemAdapterBase<Item> {
    public static interface ItemAdapterCallback<Item extends AdapterItem> {
    }

    public abstract ItemAdapter2<Item> clear();

    public abstract ItemAdapter2<Item> removeRange(int position, int itemCount);

    public abstract ItemAdapter2<Item> add(Item... items);

    public abstract ItemAdapter2<Item> insertAll(int position, List<Item> items);
}
