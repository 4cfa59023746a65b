/*
 * Groups route path strings by module. Each public constant joins its module's private prefix with
 * a page name, so for example `Home.PAGER_CITY_SELECT` resolves to "/home/CitySelect".
 */
package com.brirador.common.router

object RouterActivityPath {
    object Main {
        /**首页 **/
        private const val MAIN = "/main"
        /**
         * Resolves to "/main/Main"; only full page paths are public, never the bare prefixes.
         */
        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Home {
        /**首页 **/
        private const val HOME = "/home"
        const val PAGER_CITY_SELECT = "$HOME/CitySelect"
        const val PAGER_SERVICE_MENU = "$HOME/ServiceMenu"
    }

    object User {
        /**用户模块 **/
        private const val USER = "/user"
        const val PAGER_LOGIN = "$USER/Login"
        const val PAGER_ABOUT = "$USER/About"
    }

    object Charge {
        /**缴费模块 **/
        private const val CHARGE = "/charge"
        const val PAGER_BILL = "$CHARGE/Bill"
    }

    object TuYa {
        private const val TUYA = "/tuya"
        const val PAGER_TUYA_HOME = "$TUYA/TuYaHome"
        const val PAGER_TUYA_COMMUNITY_HOME = "$TUYA/TuYaCommunityHome"
        const val PAGER_TUYA_COMMUNITY_PUBIIC = "$TUYA/TuYaCommunityPublic"
    }
}
