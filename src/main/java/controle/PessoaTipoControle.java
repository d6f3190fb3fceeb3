/*
 * Lists person types for a combo box, with a blank entry first, and loads a single person type by
 * its key.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.PessoaTipo;

public class PessoaTipoControle extends ControleGenerico{
    public List<PessoaTipo> pessoaTipoCombo(){
        abreConexao();
        String sql="FROM PessoaTipo tc ORDER BY tc.codigo ASC";
        Query query = em.createQuery(sql);
        
        List<PessoaTipo> listaDados = new ArrayList<PessoaTipo>();
        // The blank entry with codigo 0 is the empty first choice; the stored types follow ordered
        // by codigo and copied into new objects.
        listaDados.add(new PessoaTipo(0, ""));
        List<PessoaTipo> lista = query.getResultList();
        for (PessoaTipo dados : lista)
            listaDados.add(new PessoaTipo(dados.getCodigo(), dados.getDescricao()));
        
        fechaConexao();
        return listaDados;
    }
    
    /**
     * Returns null when no person type has this codigo, since find returns null for a missing key.
     */
    public PessoaTipo dadosPessoaTipo(int codigo){
        abreConexao();
        PessoaTipo vo = em.find(PessoaTipo.class, codigo);
        fechaConexao();
        return vo;
    }
}
