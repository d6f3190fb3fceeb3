/*
 * Reads and writes IpiEnquadramentoLegal records through the inherited entity manager em, with
 * every method except Salvar bracketed by abreConexao and fechaConexao. Each record has a numeric
 * primary key id and a separate text field codigo. Excluir and dadosIpiEnquadramentoLegal use the
 * id, while dadosIpiEnquadramentoLegalCodigo and the listing filter use codigo. carregarDados
 * counts the filtered rows, then returns one page of them.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.IpiEnquadramentoLegal;

import util.Biblioteca;
import util.Config;

public class IpiEnquadramentoLegalControle extends ControleGenerico {
    
    /**
     * A null id means the record is new and is persisted; otherwise it is merged.
     */
    public boolean Salvar(IpiEnquadramentoLegal vo) {
        try {
            if (vo.getId() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean Inserir(IpiEnquadramentoLegal vo) {
        try {
            abreConexao();
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(IpiEnquadramentoLegal vo) {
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
    
    /**
     * Despite its name, the parameter is the primary key id passed to em.find. The method returns
     * 1 on removal and 0 on any failure, including an unknown id, because em.remove(null) throws.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            IpiEnquadramentoLegal vo = em.find(IpiEnquadramentoLegal.class, codigo);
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
    
    /**
     * Lookup by primary key id; null when absent.
     */
    public IpiEnquadramentoLegal dadosIpiEnquadramentoLegal(int codigo) {
        abreConexao();
        IpiEnquadramentoLegal vo = em.find(IpiEnquadramentoLegal.class, codigo);
        fechaConexao();
        return vo;
    }
    
    /**
     * Matches the text column codigo exactly. getSingleResult throws when no row or several rows
     * match, and both cases return null.
     */
    public IpiEnquadramentoLegal dadosIpiEnquadramentoLegalCodigo(String codigo) {
        abreConexao();
        IpiEnquadramentoLegal vo = null;
        try {
            String sql = "FROM IpiEnquadramentoLegal WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            vo = (IpiEnquadramentoLegal) query.getSingleResult();
        } catch (Exception e) {
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    /**
     * Builds one grid page from parametros, which must hold paginaAtual, acaoBotaoNavegacao,
     * codigo and descricao. Any exception shows an error dialog and returns null.
     */
    public List<IpiEnquadramentoLegal> carregarDados(Map parametros) {
        List<IpiEnquadramentoLegal> retorno = null;
        try {
            abreConexao();

            /**
             * ********************************************************************************
             * RECUPERA VALOR DO CAMPO "paginaAtual" E "acaoBotaoNavegacao"
             * ********************************************************************************
             */
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /**
             * ********************************************************************************
             * CALCULA A QUANTIDADE DE REGISTROS
             * ****************************
             * ********************************************************************************
             */
            String sqlTotal = "SELECT count(*) AS total FROM IpiEnquadramentoLegal WHERE id > 0 ";

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                // Here codigo is compared as text with plain equality, not parsed to an integer,
                // so only an exact code matches.
                sqlTotal = sqlTotal + "AND codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sqlTotal = sqlTotal + "AND upper(descricao) LIKE upper(:descricao) ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                // The count query and the page query must bind the same filters, or the total used
                // for paging would disagree with the listed rows.
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();

            int totalRegistros = Integer.parseInt(cnt.toString());

            /**
             * ********************************************************************************
             * FIM CALCULA A QUANTIDADE DE REGISTROS
             * ****************************
             * ********************************************************************************
             */
            //chama um outro metodo para calcular a página atual e exibir o bloco de registros
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;

            // A paginaAtual of 0 becomes page 1. The first element of the array from
            // Biblioteca.calculaPaginacao is used as the offset of the first row.
            int linhasBloco = Config.TAMANHO_BLOCO;

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            //CRIA A VARIÁVEL QUE GUARDA A INSTRUÇÃO DE PESQUISA
            String sql = "FROM IpiEnquadramentoLegal WHERE id > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sql = sql + "AND codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql = sql + "AND upper(descricao) LIKE upper(:descricao) ";
            }
            // Sorting by the text codigo orders rows by string comparison of the codes.
            sql = sql + "ORDER BY codigo ASC";

            //EXECUTA A INSTRUÇÃO SQL
            TypedQuery<IpiEnquadramentoLegal> query = em.createQuery(sql, IpiEnquadramentoLegal.class);

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            //AJUSTA A LINHA INICIAL PARA SER EXIBIDA NO GRID
            if (acaoBotaoNavegacao == 1) {
                // Action 1 always returns the first block from row 0. Any other action starts at
                // the computed offset, and both fetch at most Config.TAMANHO_BLOCO rows.
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            // envia para o array de VO

            retorno = query.getResultList();

            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }
}
