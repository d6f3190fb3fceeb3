/*
 * Persists, removes and looks up Cfop entities through the inherited entity manager em, and serves
 * paged, filtered lists for a listing screen. Each database operation opens with abreConexao and,
 * on its normal path, ends with fechaConexao, so no entity state is kept between calls. Failures
 * are caught and turned into false, 0 or null for the caller, and the listing also shows an error
 * dialog.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cfop;

import util.Biblioteca;
import util.Config;

public class CfopControle extends ControleGenerico {

    /**
     * A null id marks a new record, which goes to persist; any other id is merged as an update.
     * Both callees catch their own errors, so this catch mainly turns a null vo into false.
     */
    public boolean Salvar(Cfop vo) {
        try {
            if (vo.getId()== null)
                return Inserir(vo);
            else
                return Editar(vo);
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean Inserir(Cfop vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing runs the INSERT now, inside the try, so constraint errors become a false
            // return instead of surfacing later.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(Cfop vo) {
        try {
            abreConexao();
            // merge copies the state of vo onto a managed instance; vo itself stays detached.
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * Returns 1 when the row was removed and 0 on any failure, not a real row count. An unknown
     * codigo makes find return null, remove then throws, and the result is 0.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            Cfop vo = em.find(Cfop.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception ex) {
            linhasAfetadas = 0;
            ex.printStackTrace();
        }
        return linhasAfetadas;
    }

    /**
     * Looks up by the CFOP number column, not by the primary key. getSingleResult throws when no
     * row or more than one row matches, and both cases come back as null.
     */
    public Cfop dadosCfopCodigo(int cfop) {
        abreConexao();
        Cfop vo = null;
        try {
        String sql = "FROM Cfop c WHERE c.cfop = :cfop";
        Query query = em.createQuery(sql);
        query.setParameter("cfop", cfop);
        vo = (Cfop) query.getSingleResult();
        
        }catch(Exception e) {
        	e.printStackTrace();
        	vo = null;
        }
        fechaConexao();
        return vo;
    }

    /**
     * Primary-key lookup; find returns null for an unknown codigo.
     */
    public Cfop dadosCfop(int codigo) {
        abreConexao();
        Cfop vo = em.find(Cfop.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * parametros must hold paginaAtual, acaoBotaoNavegacao, cfop and descricao, and an empty cfop
     * or descricao drops that filter. A missing key or a non-numeric cfop throws inside the try
     * and yields null plus an error dialog.
     */
    public List<Cfop> carregarDados(Map parametros) {
        List<Cfop> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            // The count query carries the same optional filters as the listing, so the total given
            // to calculaPaginacao matches the rows that can be paged.
            String sqlTotal = "SELECT count(*) AS total FROM Cfop c WHERE c.id > 0 ";
            if (!parametros.get("cfop").equals("")) {
                sqlTotal = sqlTotal + "AND c.cfop = :cfop ";
            }
            if (!parametros.get("descricao").equals("")) {
                sqlTotal = sqlTotal + "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            if (!parametros.get("cfop").equals("")) {
                queryTotal.setParameter("cfop", Integer.parseInt(parametros.get("cfop").toString()));
            }
            if (!parametros.get("descricao").equals("")) {
                // Accents are stripped from the search term and it is wrapped in % so it matches
                // anywhere in the description; upper on both sides makes the match
                // case-insensitive.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            // A page of 0 is treated as page 1.
            int pagina = paginaAtual == 0 ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
            String sql = "FROM Cfop c WHERE c.id > 0 ";
            if (!parametros.get("cfop").equals("")) {
                sql = sql + "AND c.cfop = :cfop ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql = sql + "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            sql = sql + "ORDER BY c.cfop ASC";
            TypedQuery<Cfop> query = em.createQuery(sql, Cfop.class);
            if (!parametros.get("cfop").equals("")) {
                query.setParameter("cfop", Integer.parseInt(parametros.get("cfop").toString()));
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 shows the first block from offset 0; any other action starts at the offset
            // calculaPaginacao put in linhas[0]. Either way at most TAMANHO_BLOCO rows come back.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception ex) {
            ex.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
}
