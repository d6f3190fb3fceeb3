/*
 * Provides create, update, delete and lookup operations for Cnae records through the inherited
 * `em`, with each method opening it with abreConexao and closing it with fechaConexao. Salvar
 * routes to persist or merge by whether codigo is null. dadosCnaeCodigo looks a record up by its
 * cnae column, while dadosCnae uses the primary key. carregarDados counts the filtered rows and
 * then returns one page of entities. extrairSql writes every record to standard output as an
 * INSERT statement.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cnae;

import util.Biblioteca;
import util.Config;

public class CnaeControle extends ControleGenerico{
    
    /**
     * A null codigo persists a new row and any other value merges an existing one. Both paths
     * return false on failure.
     */
    public boolean Salvar(Cnae vo){
        try {
            if(vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch(Exception e) {
            return false;
        }
    }
    
    public boolean Inserir(Cnae vo) {
        try {
            abreConexao();
            em.persist(vo);
            // flush forces the insert inside the try, so a failure is caught and the connection is
            // closed in the catch as well.
            em.flush();
            fechaConexao();
            return (true);
        } catch(Exception e) {
            e.printStackTrace();
            fechaConexao();
            return (false);
        }
    }
    
    public boolean Editar(Cnae vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return (true);
        } catch(Exception e) {
            e.printStackTrace();
            fechaConexao();
            return (false);
        }
    }
    
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            // An unknown code makes find return null and remove throw, so the method returns 0. A
            // successful delete returns a fixed 1.
            Cnae vo = em.find(Cnae.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch(Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }
        return (linhasAfetadas);
    }
    
    public Cnae dadosCnaeCodigo(String cnae) {
        abreConexao();
        Cnae vo = null;
        try {
            String sql = "FROM Cnae WHERE cnae = :cnae";
            Query query = em.createQuery(sql);
            query.setParameter("cnae", cnae);
            // Zero matches or more than one match make getSingleResult throw, and the method
            // returns null in both cases.
            vo = (Cnae) query.getSingleResult();
        } catch(Exception e) {
            vo = null;
        }
        fechaConexao();
        return (vo);
    }
    
    public Cnae dadosCnae(int codigo) {
        abreConexao();
        // Looks up by primary key and returns null for an unknown code.
        Cnae vo = em.find(Cnae.class, codigo);
        fechaConexao();
        return (vo);
    }
    
    public List<Cnae> carregarDados(Map parametros) {
        List<Cnae> retorno = null;
        try {
            abreConexao();
            final int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            final int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            
            String sqlTotal = "SELECT count(*) AS total FROM Cnae c WHERE c.codigo > 0 ";
            if (!parametros.get("codigo").equals("")) {
                // The screen's "codigo" filter compares the cnae column as an exact string, not
                // the numeric primary key.
                sqlTotal += "AND c.cnae = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                // The description filter is case-insensitive and matches anywhere in the text. The
                // value passes through removerAcentos and is wrapped in %.
                sqlTotal += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            
            final TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            if(!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }
            if(!parametros.get("descricao").equals("")) {
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            final Long cnt =queryTotal.getSingleResult();
            final int totalRegistros = Integer.parseInt(cnt.toString());
            int pagina;
            // Page 0 is treated as page 1.
            if (paginaAtual == 0) {
                pagina = 1;
            } else {
                pagina = paginaAtual;
            }
            final int linhasBloco = Config.TAMANHO_BLOCO; //Número de linhas por bloco
            final int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
            String sql = "FROM Cnae c WHERE c.codigo > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sql += "AND c.cnae = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            // Results are sorted by the cnae column, not by codigo.
            sql += "ORDER BY c.cnae ASC";
            
            final TypedQuery<Cnae> query = em.createQuery(sql, Cnae.class);
            if(!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }
            if(!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            // Action 1 always returns the first block. Other actions start at the offset linhas[0]
            // from the pagination helper.
            if(acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            retorno = query.getResultList();
            fechaConexao();
        } catch(Exception e) {
            e.printStackTrace();
            retorno = null;
            // On any failure, including a missing map key or an unparsable page number, the dialog
            // is shown and null is returned.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return (retorno);
    }
    
    public void extrairSql() {
        abreConexao();
        try {
            String sql = "FROM Cnae ORDER BY codigo ASC";
            Query query = em.createQuery(sql);
            
            List<Cnae> vo = query.getResultList();
            for(Cnae c : vo) {
                // Each record becomes one statement on its own line, with codigo, cnae and
                // descricao each inserted between single quotes exactly as stored.
                String txt = "INSERT INTO CNAE(CODIGO, CNAE, DESCRICAO) VALUES('" + c.getCodigo() + "', '" + c.getCnae() + "', '" + c.getDescricao() + "');";
                System.out.println(txt);
            }
            
        } catch(Exception e) {
            e.printStackTrace();
        }
        fechaConexao();
    }
}
