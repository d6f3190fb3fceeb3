// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.procNFe.TNfeProc (the same
// nfeProc document as enviNFe.TNfeProc, from the procNFe schema package).
package br.com.ctisistemas.dfe.nfe4.schema.procNFe;

public class TNfeProc extends br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc {
}
