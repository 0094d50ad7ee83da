package am.rocket.driver.common.ui.listex;

/**
 * Rows at group level of CxExpandableInfoListAdapter.
 */
public interface CxExpandableListGroupItem
        extends CxExpandableListBaseItem {

    // Если установлено в CxExpandableInfoListAdapter.ITEM_TYPE_SEPARATOR, значит данный элемент-группа визуально является разделителем
    int getItemType();
    // Показать ли вернуть item как child (раскрываемый) для данного group'a
    boolean hasChild();
    // Получить item как child (раскрываемый)
    CxExpandableListChildItem getChild();

    // Обновить данные представления данного элемента
    void refresh();
}
