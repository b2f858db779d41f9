/*
 * Merges both endpoint interfaces so one service object serves all requests.
 */
package app.smarthome2

interface SmartHomeService : OverviewApi, ConfigurationApi
