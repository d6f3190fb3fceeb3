/*
 * Handles CstIcmsB records through JPA, following the same open, operate, close sequence as the
 * other controllers in this package. Saving picks persist or merge from the id, deleting and one
 * lookup use the primary key, and another lookup uses codigo. carregarDados counts the rows that
 * match the optional filters, then loads one ordered block of them. Errors are printed and turned
 * into false, 0 or null, and the list loader also shows a dialog.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CstIcmsB;

import util.Biblioteca;
import util.Config;

public class CstIcmsBControle extends ControleGenerico {
    
    public boolean Salvar(CstIcmsB vo) {
        try {
            // Null id inserts and a non-null id merges, so a caller can use Salvar for both new
            // and edited records.
            if (vo.getId() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }        
    }
    
    public boolean Inserir(CstIcmsB vo) {
        try {
            abreConexao();
            em.persist(vo);
            // The flush makes insert errors happen inside this try, so they return false.
            em.flush();
            fechaConexao();
            return true;            
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(CstIcmsB vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public int Excluir(int codigo) {
        int linhasAfetadas;
        
        try {
            abreConexao();
            // With no row for this key, find returns null and remove throws. The catch reports 0
            // for that and for any other failure, and 1 means the row was removed.
            CstIcmsB vo = em.find(CstIcmsB.class, codigo);
            em.remove(vo);            
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }
        
        return linhasAfetadas;        
    }
    
    public CstIcmsB dadosCstIcmsB(int codigo) {
        abreConexao();
        CstIcmsB vo = em.find(CstIcmsB.class, codigo);
        fechaConexao();
        return vo;
    }
    
    public CstIcmsB dadosCstCodigo(String codigo) {
        abreConexao();
        CstIcmsB vo = null;

        try {
            String sql = "FROM CstIcmsB WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            // Zero or several rows with this codigo make getSingleResult throw. The exception is
            // caught and null is returned.
            vo = (CstIcmsB) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fechaConexao();

        return vo;
    }

    @SuppressWarnings("unchecked")
    public List<CstIcmsB> carregarDados(Map parametros) {
        List<CstIcmsB> retorno = null;    
        
        try {
            abreConexao();

            // Paging values are required integers. A missing key or bad text leads to the catch, a
            // null result and the dialog.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // Dynamic query
            String sqlTotal = "SELECT count(*) AS total FROM CstIcmsB c WHERE c.id > 0 ";

            // equals is called on the codigo and descricao entries, so both keys must exist. A
            // non-empty entry adds its clause, and the same tests guard both queries so their
            // filters and bound parameters match.
            if (!parametros.get("codigo").equals("")) {
                sqlTotal += "AND c.codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sqlTotal += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                // The term loses its accents and gains % on both ends for a contains search. upper
                // makes the comparison case-insensitive.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = (Long) (queryTotal.getSingleResult());

            // Obtendo a quantidade de registros pesquisados e a posição inicial
            int totalRegistros = Integer.parseInt(cnt.toString());
            // Page 0 is taken as page 1. The first element returned by calculaPaginacao is the
            // starting offset used for actions other than 1.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // Dynamic query
            String sql = "FROM CstIcmsB c WHERE c.id > 0 ";

            if (!parametros.get("codigo").equals("")) {
                sql += "AND c.codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            sql += "ORDER BY c.codigo ASC";

            TypedQuery<CstIcmsB> query = em.createQuery(sql, CstIcmsB.class);

            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 always reads from row 0. Any other action reads from linhas[0]. Both stop
            // after TAMANHO_BLOCO rows.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();

            fechaConexao();

        } catch (Exception e) {
            // On failure the method returns null and shows the error dialog.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }
}
