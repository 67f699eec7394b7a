package com.welsanor.frsipmobile.hgc.provider;

import androidx.core.content.FileProvider;

/**
 * Shares the app's files with other apps.
 */
public class HgcFileProvider extends FileProvider {
}
