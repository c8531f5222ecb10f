/*
 * Kinds of package events passed to ApkInstallerListener's callback.
 */
package com.zennomex.fast.charging.software

/**
 * * 类型
 */

enum class InstallerType {
    ADD, REMOVE, REPLACED , CHANGED , RESTARTED
}
