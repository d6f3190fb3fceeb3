// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.ConsultaProtocolo: joins the note of
// the answer (its enviNFe) with its protocol, when there is one, into an nfeProc document.
package br.com.ctisistemas.dfe.nfe4;

import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TProtNFe;
import br.com.ctisistemas.dfe.util.NfeUtil;

public class ConsultaProtocolo {

    public static String montaNfeProc(RespostaSefaz resp, String versao) throws Exception {
        TNfeProc proc = new TNfeProc();
        proc.setVersao(versao);
        proc.setNFe(resp.getEnviNFe().getNFe().get(0));
        if (resp.getnProt() != null && !resp.getnProt().isEmpty()) {
            TProtNFe prot = new TProtNFe();
            TProtNFe.InfProt inf = new TProtNFe.InfProt();
            inf.setChNFe(resp.getChNfe());
            inf.setNProt(resp.getnProt());
            inf.setDhRecbto(resp.getDhRecbto());
            inf.setCStat(resp.getcStat());
            inf.setXMotivo(resp.getxMotivo1());
            prot.setInfProt(inf);
            proc.setProtNFe(prot);
        }
        return NfeUtil.objetoEmXml(proc);
    }
}
