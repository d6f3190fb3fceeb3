/*
 * Stand-in for com.acbr.ACBrSessao of the ACBrLib Java bindings: the sections of the library's ini
 * settings that this project reads and writes.
 */
package com.acbr;

public enum ACBrSessao {
    NFSe,
    DANFSe,
    DACTe
}
