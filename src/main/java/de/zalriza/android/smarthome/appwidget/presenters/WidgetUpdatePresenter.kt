/*
 * Renders the widget for a colour template stored in the repository. updateWidget looks the
 * template up by the widget's name and picks a medium or small template layout from the widget's
 * minimum width. It enables the apply button only when the template's isPlain is false, binds the
 * open-app intent and the template name, and records a timestamp. The apply button broadcasts to
 * TemplateWidgetProvider. showIdleState, showLoadingState and showContent only switch
 * widgetViewFlipper, using partial updates that leave the other content in place.
 */
package de.zalriza.android.smarthome.appwidget.presenters

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import device.Widget
import app.constants.AppStrings
import app.constants.Drawables
import constants.Layouts
import app.constants.ViewIds
import de.zalriza.android.smarthome.appwidget.providers.TemplateWidgetProvider
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider

object WidgetUpdatePresenter {
    private fun createApplyTemplateIntent(context: Context, appWidget: Widget): PendingIntent {
        val clickIntent = Intent(context, TemplateWidgetProvider::class.java)
        // TemplateWidgetProvider receives this action with the widget's name as extra_ain and the
        // widget id.
        clickIntent.action = "action_apply_template_clicked"
        clickIntent.putExtra("extra_ain", appWidget.name)
        clickIntent.putExtra(
            "extra_widget_id", appWidget.id
        )
        // The widget id as request code keeps one PendingIntent per widget, so FLAG_UPDATE_CURRENT
        // refreshes only that widget's extras.
        return PendingIntent.getBroadcast(
            context,
            appWidget.id,
            clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Erstellt RemoteViews anhand der AppWidget-Größe.
     *
     * @param context Kontext
     *
     * @param widgetId Widget ID
     *
     * @return View
     */
    private fun buildTemplateViews(context: Context, widgetId: Int): RemoteViews {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        val minWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0
        // The threshold here is 120 dp: width 130 gives appwidget_template_m, while width 110 or
        // missing options give appwidget_template_s.
        val layoutId = if (minWidth >= 120) {
            Layouts.appwidget_template_m
        } else {
            Layouts.appwidget_template_s
        }

        return RemoteViews(context.packageName, layoutId)
    }

    /**
     * Erstellt Platzhalter-RemoteViews in Abhängigkeit der Widgetbreite.
     *
     * @param context App-Kontext
     *
     * @param widgetId Widget ID
     *
     * @return RemoteViews
     */
    private fun buildPlaceholderViews(context: Context, widgetId: Int): RemoteViews {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        // Also uses 120 dp, but picks the switch placeholder layouts and fills them with the
        // template-missing title and icon.
        val layout = if ((options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                ?: 0) >= 120
        ) Layouts.appwidget_switch_l_placeholder
        else Layouts.appwidget_switch_m_placeholder

        val views = RemoteViews(context.packageName, layout)
        views.setTextViewText(ViewIds.l_widget_title, context.getString(AppStrings.template_missing))
        views.setImageViewResource(
            ViewIds.placeholderIcon, Drawables.hm_ic_template_missing
        )
        return views
    }

    private fun bindTemplateIntent(appWidget: Widget, context: Context, remoteViews: RemoteViews) {
        val navigator = NavigatorProvider.getNavigator()
        val bundle = Bundle()
        // The template is passed to the navigator under templateId, and no viewType is added.
        bundle.putString("templateId", appWidget.name)
        bundle.putLong("telbeViaId", appWidget.lastSeen)
        val intent = navigator.createWidgetPendingIntent(context, appWidget.id, bundle)
        WidgetPresenter.setClickIntent(remoteViews, context, appWidget, intent)
    }

    /**
     * The three show methods differ only in flipper child: idle 0, content 1, loading 2.
     */
    fun showIdleState(appWidgetId: Int, context: Context) {
        val views = buildTemplateViews(context, appWidgetId)
        views.setInt(
            ViewIds.widgetViewFlipper,
            "setDisplayedChild",
            0
        )
        // A freshly built view set is sent as a partial update, so only the flipper child changes
        // and the texts and intents from updateWidget stay.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    fun showLoadingState(appWidgetId: Int, context: Context) {
        val views = buildTemplateViews(context, appWidgetId)
        views.setInt(
            ViewIds.widgetViewFlipper,
            "setDisplayedChild",
            2
        )
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    fun showContent(appWidgetId: Int, context: Context) {
        val views = buildTemplateViews(context, appWidgetId)
        views.setInt(
            ViewIds.widgetViewFlipper,
            "setDisplayedChild",
            1
        )
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    fun updateWidget(context: Context, appWidget: Widget) {
        val repositoryProvider = RepositoryProvider

        // There is no runCatching here: an exception from getColorTemplate reaches the caller, and
        // only a null result leads to the placeholder.
        val template =
            repositoryProvider.smartHomeRepository.getColorTemplate(appWidget.name)

        // Fehlerfall: Template nicht verfügbar
        if (template == null) {
            // The placeholder is pushed first, and then the same views go to
            // WidgetPresenter.showMessage with widget_not_found.
            val views = buildPlaceholderViews(context, appWidget.id)
            AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, views)
            WidgetPresenter.showMessage(
                views, context, appWidget, AppStrings.widget_not_found
            )
            return
        }

        val views = buildTemplateViews(context, appWidget.id)
        // isPlain serves as the lock flag, so a plain template gets a disabled apply button.
        val isLocked = template.isPlain

        views.setBoolean(
            ViewIds.btnApply, "setEnabled", !isLocked
        )

        // When locked, no apply intent is set, and because the final full update replaces the
        // layout, no earlier intent stays attached.
        if (!isLocked) {
            views.setOnClickPendingIntent(
                ViewIds.btnApply, createApplyTemplateIntent(context, appWidget)
            )
        }

        bindTemplateIntent(appWidget, context, views)

        views.setTextViewText(
            ViewIds.tvTemplateName, template.label
        )

        // The timestamp is updated only when a template was found.
        repositoryProvider.systemRepository.updateTimestamp(
            appWidget.id
        )
        val manager = AppWidgetManager.getInstance(context)
        // The full update replaces the layout, so the flipper shows the layout's own default child
        // until a show method changes it.
        manager.updateAppWidget(appWidget.id, views)
    }
}
