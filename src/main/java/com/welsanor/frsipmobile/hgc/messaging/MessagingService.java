/*
 * The app's chat service, with all its behaviour taken from RootMessagingService.
 */
package com.welsanor.frsipmobile.hgc.messaging;

import com.welsanor.chat.services.RootMessagingService;

public class MessagingService extends RootMessagingService {
}
