package com.garritec.bean;

import java.io.Serializable;

/**
 * Version information of this client (QbankConstants.CLIENT_VERSION).
 */
public class ClientVersion implements Serializable {
}
