/*
 * The app's background service, with all its behaviour taken from RootService.
 */
package com.welsanor.frsipmobile.hgc.services;

import org.linphone.RootService;

public class HgcService extends RootService {
}
